/*
 * Maps drive event kinds to fixed integer codes and back, so events can be stored or passed as
 * numbers. The codes form two blocks, 0 to 19 and 100 to 113. getValue exposes the code through
 * ValueProvider, and fromCode reverses it.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

public enum DriveEventType implements ValueProvider {

  UserReported(0),
  AggressiveAcceleration(1),
  HardBrake(2),
  HardLeftTurn(3),
  HardRightTurn(4),
  HardUTurn(5),
  AggressiveLaneChange(6),
  PhoneUse(7),
  MeteredTrip(8),
  OverSpeeding(9),
  DataCollectionState(10),
  Tailgating(11),
  Accident(12),
  NearAccident(13),
  Debug(14),
  MissingTripSection(15),
  DeviceInMount(16),
  PhoneTap(17),
  HardTurn(18),
  StopSignViolation(19),

  LaneChange(100),
  RumbleStrip(101),
  ForcedBrake(102),
  StopSign(103),
  EntryRamp(104),
  ExitRamp(105),
  Distraction(106),
  MildAcceleration(107),
  MildBrake(108),
  PhoneUseByDriver(109),
  MildLeftTurn(110),
  MildRightTurn(111),
  PhoneDrop(112),
  Crash(113);

  DriveEventType(int code) {
    this.code = code;
  }

  /**
   * Use this code, not the ordinal, as the identifier: the two diverge from LaneChange onward
   * because the second block starts at 100 while the ordinals continue from 20.
   */
  public final int code;

  @Override
  public int getValue() {
    return code;
  }

  /**
   * This reverses the code with an explicit switch. Any number outside the two blocks, such as 20
   * or 99, returns null, so callers must check the result.
   */
  public static DriveEventType fromCode(int code) {
    switch (code) {
    case 0: return UserReported;
    case 1: return AggressiveAcceleration;
    case 2: return HardBrake;
    case 3: return HardLeftTurn;
    case 4: return HardRightTurn;
    case 5: return HardUTurn;
    case 6: return AggressiveLaneChange;
    case 7: return PhoneUse;
    case 8: return MeteredTrip;
    case 9: return OverSpeeding;
    case 10: return DataCollectionState;
    case 11: return Tailgating;
    case 12: return Accident;
    case 13: return NearAccident;
    case 14: return Debug;
    case 15: return MissingTripSection;
    case 16: return DeviceInMount;
    case 17: return PhoneTap;
    case 18: return HardTurn;
    case 19: return StopSignViolation;

    case 100: return LaneChange;
    case 101: return RumbleStrip;
    case 102: return ForcedBrake;
    case 103: return StopSign;
    case 104: return EntryRamp;
    case 105: return ExitRamp;
    case 106: return Distraction;
    case 107: return MildAcceleration;
    case 108: return MildBrake;
    case 109: return PhoneUseByDriver;
    case 110: return MildLeftTurn;
    case 111: return MildRightTurn;
    case 112: return PhoneDrop;
    case 113: return Crash;

    default: return null;
    }
  }
}

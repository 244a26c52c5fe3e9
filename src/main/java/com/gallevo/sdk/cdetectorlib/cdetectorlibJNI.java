/*
 * Declares the JNI entry points that Java proxy classes use to reach a native trip-processing
 * library, plus static bridge methods that native code calls back into. An instance-level native
 * takes the object's native address as a long, followed by the Java proxy holding that address, so
 * the proxy stays reachable for the length of the call. Constructors return a fresh native
 * address, and each has a matching delete function that frees it. The static initializer must
 * finish before any method here works. Sensor, GPS, motion and configuration values go in through
 * setters and list wrappers, and results come back through getters and the SwigDirector_ bridges
 * at the end.
 */
package com.gallevo.sdk.cdetectorlib;

import android.content.Context;

import app.core.NativeLibLoader;

/**
 * Has only static members and is never instantiated in the shown code; proxy classes call into it
 * with the native address they store.
 */
public class cdetectorlibJNI {

    static {
        // Runs ahead of swig_module_init because that is the first native call the class makes; a
        // null Context is passed, so any setup done here works without an Android context.
        NativeLibLoader.INSTANCE.init((Context) null);
        // Runs once per class load. An exception thrown anywhere in this static block surfaces as
        // ExceptionInInitializerError, and every later use of the class then fails with
        // NoClassDefFoundError, so no method below can be reached.
        swig_module_init();
    }

    public final static native void swig_module_init();

    /**
     * Returns the address of a new empty native list. That address has to reach
     * delete_CEventDataList exactly once, because a second delete, or any use after the delete,
     * touches freed native memory.
     */
    public final static native long new_CEventDataList__SWIG_0();

    public final static native void delete_CEventDataList(long jarg1);

    public final static native void CEventDataList_clear(long jarg1, CEventDataList jarg1_);

    /**
     * doGet, doRemove and doSet return element addresses as long rather than proxies, so the
     * calling wrapper builds the Java object.
     */
    public final static native long CEventDataList_doGet(long jarg1, CEventDataList jarg1_, int jarg2);

    public final static native long CEventDataList_doRemove(long jarg1, CEventDataList jarg1_, int jarg2);

    /**
     * Of the two doAdd overloads, _SWIG_0 appends, and _SWIG_1 takes an int position first and
     * inserts there: on a three-element list, position 3 appends and position 1 makes the new
     * element the second.
     */
    public final static native void CEventDataList_doAdd__SWIG_0(long jarg1, CEventDataList jarg1_, long jarg2, CEventData jarg2_);

    public final static native void CEventDataList_doAdd__SWIG_1(long jarg1, CEventDataList jarg1_, int jarg2, long jarg3, CEventData jarg3_);

    public final static native long CEventDataList_doSet(long jarg1, CEventDataList jarg1_, int jarg2, long jarg3, CEventData jarg3_);

    public final static native int CEventDataList_doSize(long jarg1, CEventDataList jarg1_);

    public final static native boolean CEventDataList_isEmpty(long jarg1, CEventDataList jarg1_);

    /**
     * The range is half-open: with from 1 and to 3 on a five-element list, elements 1 and 2 are
     * removed and three remain.
     */
    public final static native void CEventDataList_doRemoveRange(long jarg1, CEventDataList jarg1_, int jarg2, int jarg3);

    /**
     * The sf79cf82 functions pair a constructor and destructor with accessors whose proxy argument
     * is a CEventData. detectorId crosses as a Java String, while events is exchanged as the
     * native address of a CEventList.
     */
    public final static native long new_sf79cf82();

    public final static native void delete_sf79cf82(long jarg1);

    public final static native String sf79cf82_detectorId_get(long jarg1, CEventData jarg1_);

    public final static native void sf79cf82_detectorId_set(long jarg1, CEventData jarg1_, String jarg2);

    public final static native long sf79cf82_events_get(long jarg1, CEventData jarg1_);

    /**
     * The CEventList travels as its address plus its proxy, and the proxy keeps the source list
     * reachable while the native side reads it.
     */
    public final static native void sf79cf82_events_set(long jarg1, CEventData jarg1_, long jarg2, CEventList jarg2_);

    public final static native long new_sa592488__SWIG_0();

    /**
     * The second sa592488 constructor takes an int and a CLoggerSinkIf, passed as address plus
     * proxy like every object argument in this class.
     */
    public final static native long new_sa592488__SWIG_1(int jarg1, long jarg2, CLoggerSinkIf jarg2_);

    public final static native void delete_sa592488(long jarg1);

    public final static native long new_sa5d1081__SWIG_0();

    /**
     * Takes nine doubles, a boolean and a trailing long, all by value. None of them is an object,
     * so no proxy goes with them.
     */
    public final static native long new_sa5d1081__SWIG_1(double jarg1, double jarg2, double jarg3, double jarg4, double jarg5, double jarg6, double jarg7, double jarg8, double jarg9, boolean jarg10, long jarg11);

    public final static native void delete_sa5d1081(long jarg1);

    /**
     * CEventList follows the same list contract as CEventDataList, with CEvent as the element
     * type.
     */
    public final static native void CEventList_clear(long jarg1, CEventList jarg1_);

    public final static native long CEventList_doGet(long jarg1, CEventList jarg1_, int jarg2);

    public final static native long CEventList_doRemove(long jarg1, CEventList jarg1_, int jarg2);

    public final static native void CEventList_doAdd__SWIG_0(long jarg1, CEventList jarg1_, long jarg2, CEvent jarg2_);

    public final static native void CEventList_doAdd__SWIG_1(long jarg1, CEventList jarg1_, int jarg2, long jarg3, CEvent jarg3_);

    public final static native long CEventList_doSet(long jarg1, CEventList jarg1_, int jarg2, long jarg3, CEvent jarg3_);

    public final static native int CEventList_doSize(long jarg1, CEventList jarg1_);

    public final static native boolean CEventList_isEmpty(long jarg1, CEventList jarg1_);

    public final static native void CEventList_doRemoveRange(long jarg1, CEventList jarg1_, int jarg2, int jarg3);

    public final static native long new_CEventList__SWIG_0();

    public final static native void delete_CEventList(long jarg1);

    /**
     * Each s25154b9 accessor takes a CTripFeatures proxy. The first takes a String and returns a
     * boolean, the second takes a String and returns a String, and s0d8b52c returns a native
     * address.
     */
    public final static native long new_s25154b9();

    public final static native void delete_s25154b9(long jarg1);

    public final static native boolean s25154b9_s070c826(long jarg1, CTripFeatures jarg1_, String jarg2);

    public final static native String s25154b9_s9905a4d(long jarg1, CTripFeatures jarg1_, String jarg2);

    public final static native long s25154b9_s0d8b52c(long jarg1, CTripFeatures jarg1_);

    public final static native long new_s54ab9e5();

    public final static native void delete_s54ab9e5(long jarg1);

    /**
     * Only setters exist here for the six availability flags, so these values cannot be read back
     * through this class.
     */
    public final static native void s54ab9e5_accelerometerAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);

    public final static native void s54ab9e5_gyroscopeAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);

    public final static native void s54ab9e5_magnetometerAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);

    public final static native void s54ab9e5_gpsAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);

    public final static native void s54ab9e5_proximityAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);

    public final static native void s54ab9e5_gravityAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);

    public final static native long new_s92b243f__SWIG_0();

    /**
     * The parameter types of the full constructor line up, in order, with the CEvent accessors
     * that follow: two longs, an int, four doubles, an int and two Strings.
     */
    public final static native long new_s92b243f__SWIG_1(long jarg1, long jarg2, int jarg3, double jarg4, double jarg5, double jarg6, double jarg7, int jarg8, String jarg9, String jarg10);

    public final static native void delete_s92b243f(long jarg1);

    /**
     * Each field is read or written by its own native call, so changing several fields takes
     * several separate crossings, with no update that covers them together.
     */
    public final static native long s92b243f_timestamp_get(long jarg1, CEvent jarg1_);

    public final static native void s92b243f_timestamp_set(long jarg1, CEvent jarg1_, long jarg2);

    public final static native long s92b243f_timestampEnd_get(long jarg1, CEvent jarg1_);

    public final static native void s92b243f_timestampEnd_set(long jarg1, CEvent jarg1_, long jarg2);

    public final static native int s92b243f_eventType_get(long jarg1, CEvent jarg1_);

    public final static native void s92b243f_eventType_set(long jarg1, CEvent jarg1_, int jarg2);

    public final static native double s92b243f_latitudeStart_get(long jarg1, CEvent jarg1_);

    public final static native void s92b243f_latitudeStart_set(long jarg1, CEvent jarg1_, double jarg2);

    public final static native double s92b243f_longitudeStart_get(long jarg1, CEvent jarg1_);

    public final static native void s92b243f_longitudeStart_set(long jarg1, CEvent jarg1_, double jarg2);

    public final static native double s92b243f_latitudeEnd_get(long jarg1, CEvent jarg1_);

    public final static native void s92b243f_latitudeEnd_set(long jarg1, CEvent jarg1_, double jarg2);

    public final static native double s92b243f_longitudeEnd_get(long jarg1, CEvent jarg1_);

    public final static native void s92b243f_longitudeEnd_set(long jarg1, CEvent jarg1_, double jarg2);

    public final static native int s92b243f_severity_get(long jarg1, CEvent jarg1_);

    public final static native void s92b243f_severity_set(long jarg1, CEvent jarg1_, int jarg2);

    public final static native String s92b243f_data_get(long jarg1, CEvent jarg1_);

    public final static native void s92b243f_data_set(long jarg1, CEvent jarg1_, String jarg2);

    public final static native String s92b243f_eventDetectorId_get(long jarg1, CEvent jarg1_);

    public final static native void s92b243f_eventDetectorId_set(long jarg1, CEvent jarg1_, String jarg2);

    public final static native long new_s9a4b761();

    public final static native void delete_s9a4b761(long jarg1);

    /**
     * CTripScore has getters only. The first returns a double with no partner, and five categories
     * after it each pair a double score with an int rating.
     */
    public final static native double s9a4b761_zendriveScore_get(long jarg1, CTripScore jarg1_);

    public final static native double s9a4b761_phoneUseScore_get(long jarg1, CTripScore jarg1_);

    public final static native int s9a4b761_phoneUseRating_get(long jarg1, CTripScore jarg1_);

    public final static native double s9a4b761_hardBrakeScore_get(long jarg1, CTripScore jarg1_);

    public final static native int s9a4b761_hardBrakeRating_get(long jarg1, CTripScore jarg1_);

    public final static native double s9a4b761_hardTurnScore_get(long jarg1, CTripScore jarg1_);

    public final static native int s9a4b761_hardTurnRating_get(long jarg1, CTripScore jarg1_);

    public final static native double s9a4b761_overspeedingScore_get(long jarg1, CTripScore jarg1_);

    public final static native int s9a4b761_overspeedingRating_get(long jarg1, CTripScore jarg1_);

    public final static native double s9a4b761_rapidAccelerationScore_get(long jarg1, CTripScore jarg1_);

    public final static native int s9a4b761_rapidAccelerationRating_get(long jarg1, CTripScore jarg1_);

    /**
     * CTripInfo has setters only.
     */
    public final static native void sdd8bb11_countryCode_set(long jarg1, CTripInfo jarg1_, String jarg2);

    public final static native void sdd8bb11_distance_set(long jarg1, CTripInfo jarg1_, double jarg2);

    public final static native void sdd8bb11_nonIdleTimeMillisecond_set(long jarg1, CTripInfo jarg1_, long jarg2);

    /**
     * Turn counts cross as Java short, which holds at most 32767. Casting 40000 to short gives
     * 40000 - 65536 = -25536, so larger counts wrap before they reach native code.
     */
    public final static native void sdd8bb11_numTotalLeftTurns_set(long jarg1, CTripInfo jarg1_, short jarg2);

    public final static native void sdd8bb11_numTotalRightTurns_set(long jarg1, CTripInfo jarg1_, short jarg2);

    public final static native long new_sdd8bb11();

    public final static native void delete_sdd8bb11(long jarg1);

    /**
     * Takes the s300530c object together with a CTripInfo and a CEventDataList, each as address
     * plus proxy, and returns a native address for the caller to wrap.
     */
    public final static native long s300530c_sff96d81(long jarg1, CTripScorer jarg1_, long jarg2, CTripInfo jarg2_, long jarg3, CEventDataList jarg3_);

    /**
     * Receives its CTripScorer.Config by address. The loggerConfig setter below writes into that
     * Config object.
     */
    public final static native long new_s300530c(long jarg1, CTripScorer.Config jarg1_);

    public final static native void delete_s300530c(long jarg1);

    public final static native void s300530c_Config_loggerConfig_set(long jarg1, CTripScorer.Config jarg1_, long jarg2, CLoggerConfig jarg2_);

    public final static native long new_s300530c_Config();

    public final static native void delete_s300530c_Config(long jarg1);

    /**
     * The collision accessors take a plain CEvent proxy, so the caller decides which events to
     * query.
     */
    public final static native int CCollisionEvent_getCallbackType(long jarg1, CEvent jarg1_);

    public final static native short CCollisionEvent_getConfidence(long jarg1, CEvent jarg1_);

    public final static native boolean CCollisionEvent_hadPrevCallback(long jarg1, CEvent jarg1_);

    /**
     * These two are static and need no object: one takes a String and returns an int, and the
     * other returns a String.
     */
    public final static native int CHardTurnEvent_turnTypeFromString(String jarg1);

    public final static native String CHardTurnEvent_turnTypeKey();

    /**
     * Every s9cad45b_ method takes the address and proxy of a CTripProcessor created by
     * new_s9cad45b. None of them may be called with an address after delete_s9cad45b has freed it.
     */
    public final static native void s9cad45b_s092d604(long jarg1, CTripProcessor jarg1_);

    public final static native void s9cad45b_sbb38267(long jarg1, CTripProcessor jarg1_);

    /**
     * After the processor arguments come a long and an int.
     */
    public final static native void s9cad45b_s2fc397f(long jarg1, CTripProcessor jarg1_, long jarg2, int jarg2_);

    public final static native int s9cad45b_s8f46379(long jarg1, CTripProcessor jarg1_);

    public final static native boolean s9cad45b_sa7afadf(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_s5abf553(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_sc9a0730(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_s7ca687e(long jarg1, CTripProcessor jarg1_);

    public final static native boolean s9cad45b_s71a2322(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_s4f2aa1a(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_s774d518(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_s6719a59(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_s59c230a(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_sce86399(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_sb441ca9(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_sb0f8bca(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_s5ca2cda(long jarg1, CTripProcessor jarg1_);

    /**
     * The _SWIG_1 overload takes a long and a double after the processor arguments.
     */
    public final static native void s9cad45b_s89b7118__SWIG_1(long jarg1, CTripProcessor jarg1_, long jarg2, double jarg3);

    public final static native int s9cad45b_s0486cb0(long jarg1, CTripProcessor jarg1_);

    public final static native long s9cad45b_sdb6b31d(long jarg1, CTripProcessor jarg1_);

    public final static native long s9cad45b_scba4555(long jarg1, CTripProcessor jarg1_);

    public final static native long s9cad45b_s94fdfd0(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_sb521f9d(long jarg1, CTripProcessor jarg1_);

    /**
     * Takes a CDataSourceIf. When that source is a Java subclass, native code can call back into
     * it through SwigDirector_CDataSourceIf_getGps and SwigDirector_CDataSourceIf_getMotion.
     */
    public final static native int s9cad45b_sf2f3614(long jarg1, CTripProcessor jarg1_, long jarg2, CDataSourceIf jarg2_);

    /**
     * Both overloads take a String and return an int; _SWIG_1 also passes a byte array.
     */
    public final static native int s9cad45b_sd4a02a3__SWIG_0(long jarg1, CTripProcessor jarg1_, String jarg2);

    public final static native int s9cad45b_sd4a02a3__SWIG_1(long jarg1, CTripProcessor jarg1_, String jarg2, byte[] jarg3);

    public final static native boolean s9cad45b_se4eb826(long jarg1, CTripProcessor jarg1_, String jarg2, long jarg3);

    public final static native boolean s9cad45b_s6746d52(long jarg1, CTripProcessor jarg1_);

    public final static native void s9cad45b_s5f34d99(long jarg1, CTripProcessor jarg1_, long jarg2, CMotion jarg2_);

    public final static native long s9cad45b_s6c7db63(long jarg1, CTripProcessor jarg1_);

    /**
     * After the processor come a long, a CGps passed as address plus proxy, and an int.
     */
    public final static native void s9cad45b_s3c421d5(long jarg1, CTripProcessor jarg1_, long jarg2, long jarg3, CGps jarg3_, int jarg4);

    public final static native void s9cad45b_sd0127f3(long jarg1, CTripProcessor jarg1_, long jarg2, CGps jarg2_);

    /**
     * Sends a byte array and gets back a boolean.
     */
    public final static native boolean s9cad45b_s49238d5(long jarg1, CTripProcessor jarg1_, byte[] jarg2);

    /**
     * CTripTrailPoint has getters only here: a long timestamp, two doubles, a boolean mark and a
     * short course.
     */
    public final static native long sbed6706_timestamp_get(long jarg1, CTripTrailPoint jarg1_);

    public final static native double sbed6706_latitude_get(long jarg1, CTripTrailPoint jarg1_);

    public final static native double sbed6706_longitude_get(long jarg1, CTripTrailPoint jarg1_);

    public final static native boolean sbed6706_speedLimitMark_get(long jarg1, CTripTrailPoint jarg1_);

    public final static native short sbed6706_course_get(long jarg1, CTripTrailPoint jarg1_);

    public final static native long new_s9cad45b_s463a0dd();

    public final static native void delete_s9cad45b_s463a0dd(long jarg1);

    /**
     * LoadStats exposes three read-only values: a long time in milliseconds and two doubles.
     */
    public final static native long s9cad45b_s463a0dd_nonIdleTimeMilliseconds_get(long jarg1, CTripProcessor.LoadStats jarg1_);

    public final static native double s9cad45b_s463a0dd_mountFraction_get(long jarg1, CTripProcessor.LoadStats jarg1_);

    public final static native double s9cad45b_s463a0dd_pgrDistanceFraction_get(long jarg1, CTripProcessor.LoadStats jarg1_);

    /**
     * Builds the processor from a Config and a CTripProcessorCallbackIf. Through that callback
     * object, saveEvent, saveTripTrailPoint and the turn and walking notifications later reach
     * Java via the SwigDirector_ bridges.
     */
    public final static native long new_s9cad45b(long jarg1, CTripProcessor.Config jarg1_, long jarg2, CTripProcessorCallbackIf jarg2_);

    public final static native void delete_s9cad45b(long jarg1);

    public final static native long new_CTripProcessorCallbackIf();

    public final static native void delete_CTripProcessorCallbackIf(long jarg1);

    /**
     * Calling these from Java invokes the native virtual method, which for a Java subclass can
     * dispatch back into Java.
     */
    public final static native void CTripProcessorCallbackIf_saveEvent(long jarg1, CTripProcessorCallbackIf jarg1_, long jarg2, CEvent jarg2_);

    public final static native void CTripProcessorCallbackIf_saveTripTrailPoint(long jarg1, CTripProcessorCallbackIf jarg1_, long jarg2, CTripTrailPoint jarg2_);

    public final static native void CTripProcessorCallbackIf_leftTurnDetected(long jarg1, CTripProcessorCallbackIf jarg1_);

    /**
     * In SWIG's convention the SwigExplicit variant calls the base implementation directly and
     * skips virtual dispatch. That keeps a Java override that delegates to its superclass from
     * looping back into itself. The event and trail-point methods have no such variant.
     */
    public final static native void CTripProcessorCallbackIf_leftTurnDetectedSwigExplicitCTripProcessorCallbackIf(long jarg1, CTripProcessorCallbackIf jarg1_);

    public final static native void CTripProcessorCallbackIf_rightTurnDetected(long jarg1, CTripProcessorCallbackIf jarg1_);

    public final static native void CTripProcessorCallbackIf_rightTurnDetectedSwigExplicitCTripProcessorCallbackIf(long jarg1, CTripProcessorCallbackIf jarg1_);

    /**
     * walkingDetected and walkingStopped each carry a single long.
     */
    public final static native void CTripProcessorCallbackIf_walkingDetected(long jarg1, CTripProcessorCallbackIf jarg1_, long jarg2);

    public final static native void CTripProcessorCallbackIf_walkingStopped(long jarg1, CTripProcessorCallbackIf jarg1_, long jarg2);

    /**
     * Moves ownership of the director object between Java and native code, with the boolean
     * choosing the direction.
     */
    public final static native void CTripProcessorCallbackIf_change_ownership(CTripProcessorCallbackIf jarg1_, long jarg1, boolean jarg2);

    /**
     * Binds the Java proxy to its native director so that native virtual calls reach the Java
     * object. The two booleans are the memory-ownership flag and the weak-reference flag.
     */
    public final static native void CTripProcessorCallbackIf_director_connect(CTripProcessorCallbackIf jarg1_, long jarg1, boolean jarg2, boolean jarg3);

    /**
     * The Config is filled field by field before it is passed to new_s9cad45b. sensors and
     * loggerConfig go in by address, and countryCode and deviceType as Strings.
     */
    public final static native long new_s9cad45b_Config();

    public final static native void delete_s9cad45b_Config(long jarg1);

    public final static native void s9cad45b_Config_sensors_set(long jarg1, CTripProcessor.Config jarg1_, long jarg2, CSensors jarg2_);

    public final static native void s9cad45b_Config_loggerConfig_set(long jarg1, CTripProcessor.Config jarg1_, long jarg2, CLoggerConfig jarg2_);

    public final static native void s9cad45b_Config_countryCode_set(long jarg1, CTripProcessor.Config jarg1_, String jarg2);

    public final static native void s9cad45b_Config_deviceType_set(long jarg1, CTripProcessor.Config jarg1_, String jarg2);

    public final static native long new_sbed6706();

    public final static native void delete_sbed6706(long jarg1);

    /**
     * These are free functions with no object argument and can be called at any time after the
     * static initializer. Two take a String and return a boolean, ten take nothing and return a
     * String, and sa65689f takes an int.
     */
    public final static native boolean sbbbf9d0(String jarg1);

    public final static native boolean s000ad23(String jarg1);

    public final static native String s2aade0e();

    public final static native String s5211a37();

    public final static native String s6b1376f();

    public final static native String s609cb12();

    public final static native String s54a9424();

    public final static native String s7acb02f();

    public final static native String s870f0a4();

    public final static native String s158b2a1();

    public final static native String s103131b();

    public final static native String s17ecdb0();

    public final static native String sa65689f__SWIG_0(int jarg1);

    public final static native long new_CLoggerSinkIf();

    public final static native void delete_CLoggerSinkIf(long jarg1);

    /**
     * The sink has four levels, each taking two Strings.
     */
    public final static native void CLoggerSinkIf_logInfo(long jarg1, CLoggerSinkIf jarg1_, String jarg2, String jarg3);

    public final static native void CLoggerSinkIf_logWarn(long jarg1, CLoggerSinkIf jarg1_, String jarg2, String jarg3);

    public final static native void CLoggerSinkIf_logDebug(long jarg1, CLoggerSinkIf jarg1_, String jarg2, String jarg3);

    public final static native void CLoggerSinkIf_logError(long jarg1, CLoggerSinkIf jarg1_, String jarg2, String jarg3);

    public final static native void CLoggerSinkIf_change_ownership(CLoggerSinkIf jarg1_, long jarg1, boolean jarg2);

    public final static native void CLoggerSinkIf_director_connect(CLoggerSinkIf jarg1_, long jarg1, boolean jarg2, boolean jarg3);

    /**
     * CMotionList follows the same list contract as CEventDataList, plus reserve, which takes a
     * long.
     */
    public final static native long new_CMotionList__SWIG_0();

    public final static native void delete_CMotionList(long jarg1);

    public final static native void CMotionList_clear(long jarg1, CMotionList jarg1_);

    public final static native long CMotionList_doGet(long jarg1, CMotionList jarg1_, int jarg2);

    public final static native long CMotionList_doRemove(long jarg1, CMotionList jarg1_, int jarg2);

    public final static native void CMotionList_doAdd__SWIG_0(long jarg1, CMotionList jarg1_, long jarg2, CMotion jarg2_);

    public final static native void CMotionList_doAdd__SWIG_1(long jarg1, CMotionList jarg1_, int jarg2, long jarg3, CMotion jarg3_);

    public final static native long CMotionList_doSet(long jarg1, CMotionList jarg1_, int jarg2, long jarg3, CMotion jarg3_);

    public final static native int CMotionList_doSize(long jarg1, CMotionList jarg1_);

    public final static native boolean CMotionList_isEmpty(long jarg1, CMotionList jarg1_);

    public final static native void CMotionList_doRemoveRange(long jarg1, CMotionList jarg1_, int jarg2, int jarg3);

    public final static native void CMotionList_reserve(long jarg1, CMotionList jarg1_, long jarg2);

    /**
     * CGpsList follows the same shape, with CGps elements and its own reserve.
     */
    public final static native long new_CGpsList__SWIG_0();

    public final static native void delete_CGpsList(long jarg1);

    public final static native void CGpsList_clear(long jarg1, CGpsList jarg1_);

    public final static native long CGpsList_doGet(long jarg1, CGpsList jarg1_, int jarg2);

    public final static native long CGpsList_doRemove(long jarg1, CGpsList jarg1_, int jarg2);

    public final static native void CGpsList_doAdd__SWIG_0(long jarg1, CGpsList jarg1_, long jarg2, CGps jarg2_);

    public final static native void CGpsList_doAdd__SWIG_1(long jarg1, CGpsList jarg1_, int jarg2, long jarg3, CGps jarg3_);

    public final static native long CGpsList_doSet(long jarg1, CGpsList jarg1_, int jarg2, long jarg3, CGps jarg3_);

    public final static native int CGpsList_doSize(long jarg1, CGpsList jarg1_);

    public final static native boolean CGpsList_isEmpty(long jarg1, CGpsList jarg1_);

    public final static native void CGpsList_doRemoveRange(long jarg1, CGpsList jarg1_, int jarg2, int jarg3);

    public final static native void CGpsList_reserve(long jarg1, CGpsList jarg1_, long jarg2);

    public final static native long new_CStringList__SWIG_0();

    public final static native void delete_CStringList(long jarg1);

    public final static native void CStringList_clear(long jarg1, CStringList jarg1_);

    /**
     * Elements cross as Java Strings rather than addresses. Java Strings are immutable, so
     * changing a stored value always goes through doSet.
     */
    public final static native String CStringList_doGet(long jarg1, CStringList jarg1_, int jarg2);

    public final static native String CStringList_doRemove(long jarg1, CStringList jarg1_, int jarg2);

    public final static native void CStringList_doAdd__SWIG_0(long jarg1, CStringList jarg1_, String jarg2);

    public final static native void CStringList_doAdd__SWIG_1(long jarg1, CStringList jarg1_, int jarg2, String jarg3);

    public final static native String CStringList_doSet(long jarg1, CStringList jarg1_, int jarg2, String jarg3);

    public final static native int CStringList_doSize(long jarg1, CStringList jarg1_);

    public final static native boolean CStringList_isEmpty(long jarg1, CStringList jarg1_);

    public final static native void CStringList_doRemoveRange(long jarg1, CStringList jarg1_, int jarg2, int jarg3);

    public final static native long new_s353170c__SWIG_0();

    /**
     * Takes ten primitives: doubles at 1, 2, 4 and 10, ints at 3, 5, 6, 7 and 8, and a long at 9.
     */
    public final static native long new_s353170c__SWIG_2(double jarg1, double jarg2, int jarg3, double jarg4, int jarg5, int jarg6, int jarg7, int jarg8, long jarg9, double jarg10);

    public final static native void delete_s353170c(long jarg1);

    public final static native long new_CDataSourceIf();

    public final static native void delete_CDataSourceIf(long jarg1);

    /**
     * getGps and getMotion each take two longs, a boolean and an int, and return the address of a
     * list. For Java subclasses, the SwigDirector_ bridges below produce that address.
     */
    public final static native long CDataSourceIf_getGps(long jarg1, CDataSourceIf jarg1_, long jarg2, long jarg3, boolean jarg4, int jarg5);

    public final static native long CDataSourceIf_getMotion(long jarg1, CDataSourceIf jarg1_, long jarg2, long jarg3, boolean jarg4, int jarg5);

    public final static native void CDataSourceIf_change_ownership(CDataSourceIf jarg1_, long jarg1, boolean jarg2);

    public final static native void CDataSourceIf_director_connect(CDataSourceIf jarg1_, long jarg1, boolean jarg2, boolean jarg3);

    /**
     * Takes a CTripProcessor by address and proxy at construction.
     */
    public final static native long new_CSensorsBufferedForwarder(long jarg1, CTripProcessor jarg1_);

    public final static native void delete_CSensorsBufferedForwarder(long jarg1);

    /**
     * The three process100HzData overloads differ only in how many sample groups they carry. Each
     * group is a boolean, a long and three doubles, and _SWIG_0 takes 3 groups. Group k starts at
     * jarg(5k-3), so group 1 starts at jarg2 and group 3 spans jarg12 to jarg16.
     */
    public final static native void CSensorsBufferedForwarder_process100HzData__SWIG_0(long jarg1, CSensorsBufferedForwarder jarg1_, boolean jarg2, long jarg3, double jarg4, double jarg5, double jarg6, boolean jarg7, long jarg8, double jarg9, double jarg10, double jarg11, boolean jarg12, long jarg13, double jarg14, double jarg15, double jarg16);

    /**
     * _SWIG_1 carries six groups, from jarg2 to jarg31, with the last group starting at jarg 5*6-3
     * = 27.
     */
    public final static native void CSensorsBufferedForwarder_process100HzData__SWIG_1(long jarg1, CSensorsBufferedForwarder jarg1_, boolean jarg2, long jarg3, double jarg4, double jarg5, double jarg6, boolean jarg7, long jarg8, double jarg9, double jarg10, double jarg11, boolean jarg12, long jarg13, double jarg14, double jarg15, double jarg16, boolean jarg17, long jarg18, double jarg19, double jarg20, double jarg21, boolean jarg22, long jarg23, double jarg24, double jarg25, double jarg26, boolean jarg27, long jarg28, double jarg29, double jarg30, double jarg31);

    /**
     * _SWIG_2 carries ten groups, with the last one starting at jarg 5*10-3 = 47 and ending at
     * jarg51.
     */
    public final static native void CSensorsBufferedForwarder_process100HzData__SWIG_2(long jarg1, CSensorsBufferedForwarder jarg1_, boolean jarg2, long jarg3, double jarg4, double jarg5, double jarg6, boolean jarg7, long jarg8, double jarg9, double jarg10, double jarg11, boolean jarg12, long jarg13, double jarg14, double jarg15, double jarg16, boolean jarg17, long jarg18, double jarg19, double jarg20, double jarg21, boolean jarg22, long jarg23, double jarg24, double jarg25, double jarg26, boolean jarg27, long jarg28, double jarg29, double jarg30, double jarg31, boolean jarg32, long jarg33, double jarg34, double jarg35, double jarg36, boolean jarg37, long jarg38, double jarg39, double jarg40, double jarg41, boolean jarg42, long jarg43, double jarg44, double jarg45, double jarg46, boolean jarg47, long jarg48, double jarg49, double jarg50, double jarg51);

    // Called from native code to dispatch director callbacks to the Java implementations.

    public static long SwigDirector_CDataSourceIf_getGps(CDataSourceIf self, long jarg1, long jarg2, boolean jarg3, int jarg4) {
        // Passes the four arguments unchanged to the Java getGps override, then turns the returned
        // CGpsList into a native address with getCPtr, because the native caller works with
        // addresses rather than Java objects.
        return CGpsList.getCPtr(self.getGps(jarg1, jarg2, jarg3, jarg4));
    }

    public static long SwigDirector_CDataSourceIf_getMotion(CDataSourceIf self, long jarg1, long jarg2, boolean jarg3, int jarg4) {
        // Mirrors the getGps bridge for motion data and returns a CMotionList address.
        return CMotionList.getCPtr(self.getMotion(jarg1, jarg2, jarg3, jarg4));
    }

    public static void SwigDirector_CLoggerSinkIf_logDebug(CLoggerSinkIf self, String jarg1, String jarg2) {
        // Forwards both Strings unchanged to the Java logger. There is one such bridge per level:
        // debug, error, info and warn.
        self.logDebug(jarg1, jarg2);
    }

    public static void SwigDirector_CLoggerSinkIf_logError(CLoggerSinkIf self, String jarg1, String jarg2) {
        self.logError(jarg1, jarg2);
    }

    public static void SwigDirector_CLoggerSinkIf_logInfo(CLoggerSinkIf self, String jarg1, String jarg2) {
        self.logInfo(jarg1, jarg2);
    }

    public static void SwigDirector_CLoggerSinkIf_logWarn(CLoggerSinkIf self, String jarg1, String jarg2) {
        self.logWarn(jarg1, jarg2);
    }

    public static void SwigDirector_CTripProcessorCallbackIf_leftTurnDetected(CTripProcessorCallbackIf self) {
        // Turn notifications carry no arguments, so this bridge only dispatches.
        self.leftTurnDetected();
    }

    public static void SwigDirector_CTripProcessorCallbackIf_rightTurnDetected(CTripProcessorCallbackIf self) {
        self.rightTurnDetected();
    }

    public static void SwigDirector_CTripProcessorCallbackIf_saveEvent(CTripProcessorCallbackIf self, long jarg1) {
        // Wraps the event address in a new CEvent with false as the ownership flag, so under
        // SWIG's convention the proxy does not free the native event. Native code sets the event's
        // lifetime, so an override should copy what it needs before returning.
        self.saveEvent(new CEvent(jarg1, false));
    }

    public static void SwigDirector_CTripProcessorCallbackIf_saveTripTrailPoint(CTripProcessorCallbackIf self, long jarg1) {
        // Each callback creates a fresh proxy, so two calls with the same address give two
        // distinct Java objects, and == between them is false.
        self.saveTripTrailPoint(new CTripTrailPoint(jarg1, false));
    }

    public static void SwigDirector_CTripProcessorCallbackIf_walkingDetected(CTripProcessorCallbackIf self, long jarg1) {
        // Passes the long through unchanged, and the walkingStopped bridge does the same.
        self.walkingDetected(jarg1);
    }

    public static void SwigDirector_CTripProcessorCallbackIf_walkingStopped(CTripProcessorCallbackIf self, long jarg1) {
        self.walkingStopped(jarg1);
    }

}

/*
 * Stand-in for the native detector library (libzdcd.so, bound through SWIG as cdetectorlibJNI),
 * which cannot be had. It keeps the binding's Java surface (the methods the code calls) so that the
 * Java side runs: constructors hand out fresh handles, the processor accepts every sample, and
 * every query answers empty (no native events, features, scores or log lines). The project's own
 * cdetectorlibJNI.java, which declares these methods native, stays out of the build.
 */
package com.gallevo.sdk.cdetectorlib;

public class cdetectorlibJNI {
  private static long nextHandle = 1;

  private static synchronized long newHandle() {
    return nextHandle++;
  }

  public static long new_CEventDataList__SWIG_0() {
    return newHandle();
  }

  public static void delete_CEventDataList(long jarg1) {
  }

  public static void CEventDataList_clear(long jarg1, CEventDataList jarg1_) {
  }

  public static long CEventDataList_doGet(long jarg1, CEventDataList jarg1_, int jarg2) {
    return 0;
  }

  public static long CEventDataList_doRemove(long jarg1, CEventDataList jarg1_, int jarg2) {
    return 0;
  }

  public static void CEventDataList_doAdd__SWIG_0(long jarg1, CEventDataList jarg1_, long jarg2, CEventData jarg2_) {
  }

  public static void CEventDataList_doAdd__SWIG_1(long jarg1, CEventDataList jarg1_, int jarg2, long jarg3, CEventData jarg3_) {
  }

  public static long CEventDataList_doSet(long jarg1, CEventDataList jarg1_, int jarg2, long jarg3, CEventData jarg3_) {
    return 0;
  }

  public static int CEventDataList_doSize(long jarg1, CEventDataList jarg1_) {
    return 0;
  }

  public static boolean CEventDataList_isEmpty(long jarg1, CEventDataList jarg1_) {
    return false;
  }

  public static void CEventDataList_doRemoveRange(long jarg1, CEventDataList jarg1_, int jarg2, int jarg3) {
  }

  public static long new_sf79cf82() {
    return newHandle();
  }

  public static void delete_sf79cf82(long jarg1) {
  }

  public static long new_sa592488__SWIG_0() {
    return newHandle();
  }

  public static long new_sa592488__SWIG_1(int jarg1, long jarg2, CLoggerSinkIf jarg2_) {
    return newHandle();
  }

  public static void delete_sa592488(long jarg1) {
  }

  public static long new_sa5d1081__SWIG_0() {
    return newHandle();
  }

  public static long new_sa5d1081__SWIG_1(double jarg1, double jarg2, double jarg3, double jarg4, double jarg5, double jarg6, double jarg7, double jarg8, double jarg9, boolean jarg10, long jarg11) {
    return newHandle();
  }

  public static void delete_sa5d1081(long jarg1) {
  }

  public static void CEventList_clear(long jarg1, CEventList jarg1_) {
  }

  public static long CEventList_doGet(long jarg1, CEventList jarg1_, int jarg2) {
    return 0;
  }

  public static long CEventList_doRemove(long jarg1, CEventList jarg1_, int jarg2) {
    return 0;
  }

  public static void CEventList_doAdd__SWIG_0(long jarg1, CEventList jarg1_, long jarg2, CEvent jarg2_) {
  }

  public static void CEventList_doAdd__SWIG_1(long jarg1, CEventList jarg1_, int jarg2, long jarg3, CEvent jarg3_) {
  }

  public static long CEventList_doSet(long jarg1, CEventList jarg1_, int jarg2, long jarg3, CEvent jarg3_) {
    return 0;
  }

  public static int CEventList_doSize(long jarg1, CEventList jarg1_) {
    return 0;
  }

  public static boolean CEventList_isEmpty(long jarg1, CEventList jarg1_) {
    return false;
  }

  public static void CEventList_doRemoveRange(long jarg1, CEventList jarg1_, int jarg2, int jarg3) {
  }

  public static long new_CEventList__SWIG_0() {
    return newHandle();
  }

  public static void delete_CEventList(long jarg1) {
  }

  public static long new_s25154b9() {
    return newHandle();
  }

  public static void delete_s25154b9(long jarg1) {
  }

  public static boolean s25154b9_s070c826(long jarg1, CTripFeatures jarg1_, String jarg2) {
    return false;
  }

  public static String s25154b9_s9905a4d(long jarg1, CTripFeatures jarg1_, String jarg2) {
    return "";
  }

  public static long s25154b9_s0d8b52c(long jarg1, CTripFeatures jarg1_) {
    return 0;
  }

  public static long new_s54ab9e5() {
    return newHandle();
  }

  public static void delete_s54ab9e5(long jarg1) {
  }

  public static void s54ab9e5_accelerometerAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) {
  }

  public static void s54ab9e5_gyroscopeAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) {
  }

  public static void s54ab9e5_magnetometerAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) {
  }

  public static void s54ab9e5_gpsAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) {
  }

  public static void s54ab9e5_proximityAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) {
  }

  public static void s54ab9e5_gravityAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) {
  }

  public static long new_s92b243f__SWIG_0() {
    return newHandle();
  }

  public static long new_s92b243f__SWIG_1(long jarg1, long jarg2, int jarg3, double jarg4, double jarg5, double jarg6, double jarg7, int jarg8, String jarg9, String jarg10) {
    return newHandle();
  }

  public static void delete_s92b243f(long jarg1) {
  }

  public static long s92b243f_timestamp_get(long jarg1, CEvent jarg1_) {
    return 0;
  }

  public static void s92b243f_timestamp_set(long jarg1, CEvent jarg1_, long jarg2) {
  }

  public static long s92b243f_timestampEnd_get(long jarg1, CEvent jarg1_) {
    return 0;
  }

  public static void s92b243f_timestampEnd_set(long jarg1, CEvent jarg1_, long jarg2) {
  }

  public static int s92b243f_eventType_get(long jarg1, CEvent jarg1_) {
    return 0;
  }

  public static void s92b243f_eventType_set(long jarg1, CEvent jarg1_, int jarg2) {
  }

  public static double s92b243f_latitudeStart_get(long jarg1, CEvent jarg1_) {
    return 0;
  }

  public static void s92b243f_latitudeStart_set(long jarg1, CEvent jarg1_, double jarg2) {
  }

  public static double s92b243f_longitudeStart_get(long jarg1, CEvent jarg1_) {
    return 0;
  }

  public static void s92b243f_longitudeStart_set(long jarg1, CEvent jarg1_, double jarg2) {
  }

  public static double s92b243f_latitudeEnd_get(long jarg1, CEvent jarg1_) {
    return 0;
  }

  public static void s92b243f_latitudeEnd_set(long jarg1, CEvent jarg1_, double jarg2) {
  }

  public static double s92b243f_longitudeEnd_get(long jarg1, CEvent jarg1_) {
    return 0;
  }

  public static void s92b243f_longitudeEnd_set(long jarg1, CEvent jarg1_, double jarg2) {
  }

  public static int s92b243f_severity_get(long jarg1, CEvent jarg1_) {
    return 0;
  }

  public static void s92b243f_severity_set(long jarg1, CEvent jarg1_, int jarg2) {
  }

  public static String s92b243f_data_get(long jarg1, CEvent jarg1_) {
    return "";
  }

  public static void s92b243f_data_set(long jarg1, CEvent jarg1_, String jarg2) {
  }

  public static String s92b243f_eventDetectorId_get(long jarg1, CEvent jarg1_) {
    return "";
  }

  public static void s92b243f_eventDetectorId_set(long jarg1, CEvent jarg1_, String jarg2) {
  }

  public static long new_s9a4b761() {
    return newHandle();
  }

  public static void delete_s9a4b761(long jarg1) {
  }

  public static long new_sdd8bb11() {
    return newHandle();
  }

  public static void delete_sdd8bb11(long jarg1) {
  }

  public static long new_s300530c(long jarg1, CTripScorer.Config jarg1_) {
    return newHandle();
  }

  public static void delete_s300530c(long jarg1) {
  }

  public static long new_s300530c_Config() {
    return newHandle();
  }

  public static void delete_s300530c_Config(long jarg1) {
  }

  public static int CCollisionEvent_getCallbackType(long jarg1, CEvent jarg1_) {
    return 0;
  }

  public static short CCollisionEvent_getConfidence(long jarg1, CEvent jarg1_) {
    return 0;
  }

  public static boolean CCollisionEvent_hadPrevCallback(long jarg1, CEvent jarg1_) {
    return false;
  }

  public static void s9cad45b_s092d604(long jarg1, CTripProcessor jarg1_) {
  }

  public static void s9cad45b_sbb38267(long jarg1, CTripProcessor jarg1_) {
  }

  public static void s9cad45b_s2fc397f(long jarg1, CTripProcessor jarg1_, long jarg2, int jarg2_) {
  }

  public static int s9cad45b_s8f46379(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static boolean s9cad45b_sa7afadf(long jarg1, CTripProcessor jarg1_) {
    return false;
  }

  public static int s9cad45b_s5abf553(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static int s9cad45b_sc9a0730(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static int s9cad45b_s7ca687e(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static boolean s9cad45b_s71a2322(long jarg1, CTripProcessor jarg1_) {
    return false;
  }

  public static int s9cad45b_s4f2aa1a(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static int s9cad45b_s774d518(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static int s9cad45b_s6719a59(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static int s9cad45b_s59c230a(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static int s9cad45b_sce86399(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static int s9cad45b_sb441ca9(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static int s9cad45b_sb0f8bca(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static int s9cad45b_s5ca2cda(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static void s9cad45b_s89b7118__SWIG_1(long jarg1, CTripProcessor jarg1_, long jarg2, double jarg3) {
  }

  public static int s9cad45b_s0486cb0(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static long s9cad45b_sdb6b31d(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static long s9cad45b_scba4555(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static long s9cad45b_s94fdfd0(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static int s9cad45b_sb521f9d(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static int s9cad45b_sf2f3614(long jarg1, CTripProcessor jarg1_, long jarg2, CDataSourceIf jarg2_) {
    return 0;
  }

  public static int s9cad45b_sd4a02a3__SWIG_0(long jarg1, CTripProcessor jarg1_, String jarg2) {
    return 0;
  }

  public static int s9cad45b_sd4a02a3__SWIG_1(long jarg1, CTripProcessor jarg1_, String jarg2, byte[] jarg3) {
    return 0;
  }

  public static boolean s9cad45b_se4eb826(long jarg1, CTripProcessor jarg1_, String jarg2, long jarg3) {
    return false;
  }

  public static boolean s9cad45b_s6746d52(long jarg1, CTripProcessor jarg1_) {
    return false;
  }

  public static void s9cad45b_s5f34d99(long jarg1, CTripProcessor jarg1_, long jarg2, CMotion jarg2_) {
  }

  public static long s9cad45b_s6c7db63(long jarg1, CTripProcessor jarg1_) {
    return 0;
  }

  public static void s9cad45b_s3c421d5(long jarg1, CTripProcessor jarg1_, long jarg2, long jarg3, CGps jarg3_, int jarg4) {
  }

  public static void s9cad45b_sd0127f3(long jarg1, CTripProcessor jarg1_, long jarg2, CGps jarg2_) {
  }

  public static boolean s9cad45b_s49238d5(long jarg1, CTripProcessor jarg1_, byte[] jarg2) {
    return false;
  }

  public static long sbed6706_timestamp_get(long jarg1, CTripTrailPoint jarg1_) {
    return 0;
  }

  public static double sbed6706_latitude_get(long jarg1, CTripTrailPoint jarg1_) {
    return 0;
  }

  public static double sbed6706_longitude_get(long jarg1, CTripTrailPoint jarg1_) {
    return 0;
  }

  public static boolean sbed6706_speedLimitMark_get(long jarg1, CTripTrailPoint jarg1_) {
    return false;
  }

  public static short sbed6706_course_get(long jarg1, CTripTrailPoint jarg1_) {
    return 0;
  }

  public static long new_s9cad45b_s463a0dd() {
    return newHandle();
  }

  public static void delete_s9cad45b_s463a0dd(long jarg1) {
  }

  public static long s9cad45b_s463a0dd_nonIdleTimeMilliseconds_get(long jarg1, CTripProcessor.LoadStats jarg1_) {
    return 0;
  }

  public static double s9cad45b_s463a0dd_mountFraction_get(long jarg1, CTripProcessor.LoadStats jarg1_) {
    return 0;
  }

  public static double s9cad45b_s463a0dd_pgrDistanceFraction_get(long jarg1, CTripProcessor.LoadStats jarg1_) {
    return 0;
  }

  public static long new_s9cad45b(long jarg1, CTripProcessor.Config jarg1_, long jarg2, CTripProcessorCallbackIf jarg2_) {
    return newHandle();
  }

  public static void delete_s9cad45b(long jarg1) {
  }

  public static long new_CTripProcessorCallbackIf() {
    return newHandle();
  }

  public static void delete_CTripProcessorCallbackIf(long jarg1) {
  }

  public static void CTripProcessorCallbackIf_saveEvent(long jarg1, CTripProcessorCallbackIf jarg1_, long jarg2, CEvent jarg2_) {
  }

  public static void CTripProcessorCallbackIf_saveTripTrailPoint(long jarg1, CTripProcessorCallbackIf jarg1_, long jarg2, CTripTrailPoint jarg2_) {
  }

  public static void CTripProcessorCallbackIf_leftTurnDetected(long jarg1, CTripProcessorCallbackIf jarg1_) {
  }

  public static void CTripProcessorCallbackIf_leftTurnDetectedSwigExplicitCTripProcessorCallbackIf(long jarg1, CTripProcessorCallbackIf jarg1_) {
  }

  public static void CTripProcessorCallbackIf_rightTurnDetected(long jarg1, CTripProcessorCallbackIf jarg1_) {
  }

  public static void CTripProcessorCallbackIf_rightTurnDetectedSwigExplicitCTripProcessorCallbackIf(long jarg1, CTripProcessorCallbackIf jarg1_) {
  }

  public static void CTripProcessorCallbackIf_walkingDetected(long jarg1, CTripProcessorCallbackIf jarg1_, long jarg2) {
  }

  public static void CTripProcessorCallbackIf_walkingStopped(long jarg1, CTripProcessorCallbackIf jarg1_, long jarg2) {
  }

  public static void CTripProcessorCallbackIf_change_ownership(CTripProcessorCallbackIf jarg1_, long jarg1, boolean jarg2) {
  }

  public static void CTripProcessorCallbackIf_director_connect(CTripProcessorCallbackIf jarg1_, long jarg1, boolean jarg2, boolean jarg3) {
  }

  public static long new_s9cad45b_Config() {
    return newHandle();
  }

  public static void delete_s9cad45b_Config(long jarg1) {
  }

  public static long new_sbed6706() {
    return newHandle();
  }

  public static void delete_sbed6706(long jarg1) {
  }

  public static boolean sbbbf9d0(String jarg1) {
    return false;
  }

  public static boolean s000ad23(String jarg1) {
    return false;
  }

  public static String s2aade0e() {
    return "";
  }

  public static String s609cb12() {
    return "";
  }

  public static String s54a9424() {
    return "";
  }

  public static String s7acb02f() {
    return "";
  }

  public static String s870f0a4() {
    return "";
  }

  public static String s103131b() {
    return "";
  }

  public static long new_CLoggerSinkIf() {
    return newHandle();
  }

  public static void delete_CLoggerSinkIf(long jarg1) {
  }

  public static void CLoggerSinkIf_logInfo(long jarg1, CLoggerSinkIf jarg1_, String jarg2, String jarg3) {
  }

  public static void CLoggerSinkIf_logWarn(long jarg1, CLoggerSinkIf jarg1_, String jarg2, String jarg3) {
  }

  public static void CLoggerSinkIf_logDebug(long jarg1, CLoggerSinkIf jarg1_, String jarg2, String jarg3) {
  }

  public static void CLoggerSinkIf_logError(long jarg1, CLoggerSinkIf jarg1_, String jarg2, String jarg3) {
  }

  public static void CLoggerSinkIf_change_ownership(CLoggerSinkIf jarg1_, long jarg1, boolean jarg2) {
  }

  public static void CLoggerSinkIf_director_connect(CLoggerSinkIf jarg1_, long jarg1, boolean jarg2, boolean jarg3) {
  }

  public static long new_CMotionList__SWIG_0() {
    return newHandle();
  }

  public static void delete_CMotionList(long jarg1) {
  }

  public static void CMotionList_clear(long jarg1, CMotionList jarg1_) {
  }

  public static long CMotionList_doGet(long jarg1, CMotionList jarg1_, int jarg2) {
    return 0;
  }

  public static long CMotionList_doRemove(long jarg1, CMotionList jarg1_, int jarg2) {
    return 0;
  }

  public static void CMotionList_doAdd__SWIG_0(long jarg1, CMotionList jarg1_, long jarg2, CMotion jarg2_) {
  }

  public static void CMotionList_doAdd__SWIG_1(long jarg1, CMotionList jarg1_, int jarg2, long jarg3, CMotion jarg3_) {
  }

  public static long CMotionList_doSet(long jarg1, CMotionList jarg1_, int jarg2, long jarg3, CMotion jarg3_) {
    return 0;
  }

  public static int CMotionList_doSize(long jarg1, CMotionList jarg1_) {
    return 0;
  }

  public static boolean CMotionList_isEmpty(long jarg1, CMotionList jarg1_) {
    return false;
  }

  public static void CMotionList_doRemoveRange(long jarg1, CMotionList jarg1_, int jarg2, int jarg3) {
  }

  public static void CMotionList_reserve(long jarg1, CMotionList jarg1_, long jarg2) {
  }

  public static long new_CGpsList__SWIG_0() {
    return newHandle();
  }

  public static void delete_CGpsList(long jarg1) {
  }

  public static void CGpsList_clear(long jarg1, CGpsList jarg1_) {
  }

  public static long CGpsList_doGet(long jarg1, CGpsList jarg1_, int jarg2) {
    return 0;
  }

  public static long CGpsList_doRemove(long jarg1, CGpsList jarg1_, int jarg2) {
    return 0;
  }

  public static void CGpsList_doAdd__SWIG_0(long jarg1, CGpsList jarg1_, long jarg2, CGps jarg2_) {
  }

  public static void CGpsList_doAdd__SWIG_1(long jarg1, CGpsList jarg1_, int jarg2, long jarg3, CGps jarg3_) {
  }

  public static long CGpsList_doSet(long jarg1, CGpsList jarg1_, int jarg2, long jarg3, CGps jarg3_) {
    return 0;
  }

  public static int CGpsList_doSize(long jarg1, CGpsList jarg1_) {
    return 0;
  }

  public static boolean CGpsList_isEmpty(long jarg1, CGpsList jarg1_) {
    return false;
  }

  public static void CGpsList_doRemoveRange(long jarg1, CGpsList jarg1_, int jarg2, int jarg3) {
  }

  public static void CGpsList_reserve(long jarg1, CGpsList jarg1_, long jarg2) {
  }

  public static long new_CStringList__SWIG_0() {
    return newHandle();
  }

  public static void delete_CStringList(long jarg1) {
  }

  public static void CStringList_clear(long jarg1, CStringList jarg1_) {
  }

  public static String CStringList_doGet(long jarg1, CStringList jarg1_, int jarg2) {
    return "";
  }

  public static String CStringList_doRemove(long jarg1, CStringList jarg1_, int jarg2) {
    return "";
  }

  public static void CStringList_doAdd__SWIG_0(long jarg1, CStringList jarg1_, String jarg2) {
  }

  public static void CStringList_doAdd__SWIG_1(long jarg1, CStringList jarg1_, int jarg2, String jarg3) {
  }

  public static String CStringList_doSet(long jarg1, CStringList jarg1_, int jarg2, String jarg3) {
    return "";
  }

  public static int CStringList_doSize(long jarg1, CStringList jarg1_) {
    return 0;
  }

  public static boolean CStringList_isEmpty(long jarg1, CStringList jarg1_) {
    return false;
  }

  public static void CStringList_doRemoveRange(long jarg1, CStringList jarg1_, int jarg2, int jarg3) {
  }

  public static long new_s353170c__SWIG_0() {
    return newHandle();
  }

  public static long new_s353170c__SWIG_2(double jarg1, double jarg2, int jarg3, double jarg4, int jarg5, int jarg6, int jarg7, int jarg8, long jarg9, double jarg10) {
    return newHandle();
  }

  public static void delete_s353170c(long jarg1) {
  }

  public static long new_CDataSourceIf() {
    return newHandle();
  }

  public static void delete_CDataSourceIf(long jarg1) {
  }

  public static long CDataSourceIf_getGps(long jarg1, CDataSourceIf jarg1_, long jarg2, long jarg3, boolean jarg4, int jarg5) {
    return 0;
  }

  public static long CDataSourceIf_getMotion(long jarg1, CDataSourceIf jarg1_, long jarg2, long jarg3, boolean jarg4, int jarg5) {
    return 0;
  }

  public static void CDataSourceIf_change_ownership(CDataSourceIf jarg1_, long jarg1, boolean jarg2) {
  }

  public static void CDataSourceIf_director_connect(CDataSourceIf jarg1_, long jarg1, boolean jarg2, boolean jarg3) {
  }

  public static long new_CSensorsBufferedForwarder(long jarg1, CTripProcessor jarg1_) {
    return newHandle();
  }

  public static void delete_CSensorsBufferedForwarder(long jarg1) {
  }

  public static void CSensorsBufferedForwarder_process100HzData__SWIG_0(long jarg1, CSensorsBufferedForwarder jarg1_, boolean jarg2, long jarg3, double jarg4, double jarg5, double jarg6, boolean jarg7, long jarg8, double jarg9, double jarg10, double jarg11, boolean jarg12, long jarg13, double jarg14, double jarg15, double jarg16) {
  }

  public static void CSensorsBufferedForwarder_process100HzData__SWIG_1(long jarg1, CSensorsBufferedForwarder jarg1_, boolean jarg2, long jarg3, double jarg4, double jarg5, double jarg6, boolean jarg7, long jarg8, double jarg9, double jarg10, double jarg11, boolean jarg12, long jarg13, double jarg14, double jarg15, double jarg16, boolean jarg17, long jarg18, double jarg19, double jarg20, double jarg21, boolean jarg22, long jarg23, double jarg24, double jarg25, double jarg26, boolean jarg27, long jarg28, double jarg29, double jarg30, double jarg31) {
  }

  public static void CSensorsBufferedForwarder_process100HzData__SWIG_2(long jarg1, CSensorsBufferedForwarder jarg1_, boolean jarg2, long jarg3, double jarg4, double jarg5, double jarg6, boolean jarg7, long jarg8, double jarg9, double jarg10, double jarg11, boolean jarg12, long jarg13, double jarg14, double jarg15, double jarg16, boolean jarg17, long jarg18, double jarg19, double jarg20, double jarg21, boolean jarg22, long jarg23, double jarg24, double jarg25, double jarg26, boolean jarg27, long jarg28, double jarg29, double jarg30, double jarg31, boolean jarg32, long jarg33, double jarg34, double jarg35, double jarg36, boolean jarg37, long jarg38, double jarg39, double jarg40, double jarg41, boolean jarg42, long jarg43, double jarg44, double jarg45, double jarg46, boolean jarg47, long jarg48, double jarg49, double jarg50, double jarg51) {
  }
}

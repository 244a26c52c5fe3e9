/*
 * Feeds each axis of a three-axis sample into its own StopSegmentTracker and combines the three
 * trackers' best segments into lastSample.
 */
package app.sensor;

public class TimeAlignedSamples {

   public StopSegmentTracker xTrack = new StopSegmentTracker();
   public StopSegmentTracker yTrack = new StopSegmentTracker();
   public StopSegmentTracker zTrack = new StopSegmentTracker();
   public GpsTracker lastSample;

   public void addSample(long timestamp, double x, double y, double z) {
      xTrack.update(timestamp, x);
      yTrack.update(timestamp, y);
      zTrack.update(timestamp, z);

      GpsTracker intersection =
               intersect(xTrack.getBestSegment(), yTrack.getBestSegment(), zTrack.getBestSegment());
      // lastSample changes only when a combined span exists and it began more than 15000 before
      // the current timestamp.
      if (intersection != null && timestamp - intersection.firstTimestamp > 15 * 1000) {
         lastSample = intersection;
      }
   }

   /**
    * Spans from the smallest first timestamp to the largest last timestamp, or returns null if any
    * input is null or that largest last exceeds that smallest first; for example, firsts 100, 120,
    * 110 and lasts 200, 210, 190 give 210 > 100, so the result is null.
    */
   public final GpsTracker intersect(GpsTracker s1, GpsTracker s2, GpsTracker s3) {
      if (s1 != null && s2 != null && s3 != null) {
         long max = Math.max(Math.max(s1.lastTimestamp, s2.lastTimestamp), s3.lastTimestamp);
         long min = Math.min(Math.min(s1.firstTimestamp, s2.firstTimestamp), s3.firstTimestamp);
         GpsTracker q = new GpsTracker();
         q.lastTimestamp = max;
         q.firstTimestamp = min;
         return max > min ? null : q;
      }
      return null;
   }


}

package app.receiver.task;

/*
 * Work that a broadcast starts; the receiver component can inject it. The tree names it only there.
 */
public class BroadcastTask {
}

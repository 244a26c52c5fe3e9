/*
 * ThreadFactory that names each thread from a fixed prefix plus a running counter. It keeps weak
 * references to the threads it made so that describeThreads can dump their names and stack traces.
 */
package app.sensor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
	public final AtomicInteger threadCount = new AtomicInteger(1);
	public final List<WeakReference<Thread>> threads =
			Collections.synchronizedList(new ArrayList<WeakReference<Thread>>(1));
	public final String namePrefix;

	public NamedThreadFactory(final String namePrefix) {
		this.namePrefix = namePrefix;
	}

	public String describeThreads() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < threads.size(); i++) {
			Thread t = threads.get(i).get();
			// Threads that were collected or have finished are skipped; the weak references do not
			// keep threads from being garbage collected.
			if (t != null && t.isAlive()) {
				sb.append("Thread name: ").append(t.getName()).append("\n");
				for (StackTraceElement e : t.getStackTrace()) {
					sb.append(e.toString()).append("\n");
				}
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	@Override
	public Thread newThread(final Runnable r) {
		// The counter starts at 1, so the prefix "io" gives io-1, io-2 and so on; getAndIncrement
		// keeps the numbers unique across calling threads.
		final Thread t = new Thread(r, namePrefix + "-" + threadCount.getAndIncrement());
		threads.add(new WeakReference<Thread>(t));
		return t;
	}
}

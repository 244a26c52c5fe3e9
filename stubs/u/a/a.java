/*
 * Stand-in: Timber 4.7.1 (timber.log.Timber) under the shrunk name that the app's code calls, u.a.a.
 * Each call goes on to the served Timber. d holds the static log calls, c is a tree as Timber.tag
 * returns it, and b is DebugTree. The level letters a, b, c, d and e are d, e, i, w and w.
 * The calls go to Timber.asTree() at the depth of Timber's own static calls, so DebugTree's tags
 * still name the calling class.
 */
package u.a;

import timber.log.Timber;

public final class a {

    /** Timber.tag: the next call's tag. */
    public static c a(String tag) {
        Timber.tag(tag);
        return new c();
    }

    /** Timber.plant. */
    public static void a(Timber.Tree tree) {
        Timber.plant(tree);
    }

    /** Timber.DebugTree, whose log(...) is a(...). */
    public static class b extends Timber.DebugTree {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            a(priority, tag, message, t);
        }

        public void a(int priority, String tag, String message, Throwable t) {
            super.log(priority, tag, message, t);
        }
    }

    /** A tree as Timber.tag returns it. */
    public static class c {
        public void a(String message, Object... args) { Timber.asTree().d(message, args); }
        public void b(String message, Object... args) { Timber.asTree().e(message, args); }
        public void b(Throwable t) { Timber.asTree().e(t); }
        public void b(Throwable t, String message, Object... args) { Timber.asTree().e(t, message, args); }
        public void c(String message, Object... args) { Timber.asTree().i(message, args); }
        public void e(String message, Object... args) { Timber.asTree().w(message, args); }
    }

    /** Timber's static log calls. */
    public static final class d {
        public static void a(String message, Object... args) { Timber.asTree().d(message, args); }
        public static void a(Throwable t, String message, Object... args) { Timber.asTree().d(t, message, args); }
        public static void b(String message, Object... args) { Timber.asTree().e(message, args); }
        public static void b(Throwable t) { Timber.asTree().e(t); }
        public static void b(Throwable t, String message, Object... args) { Timber.asTree().e(t, message, args); }
        public static void c(String message, Object... args) { Timber.asTree().i(message, args); }
        public static void d(Throwable t) { Timber.asTree().w(t); }
        public static void e(String message, Object... args) { Timber.asTree().w(message, args); }
    }
}

/*
 * Build step (run by android.sh): rewrites the support-library names in a library that predates AndroidX
 * (Material Dialogs 0.9.6.0 and its progress bar) to their AndroidX names, with the jetifier of Android's
 * own build and its default mapping. Usage: java -cp <jetifier-processor> Jetify.java in.aar out.aar
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}

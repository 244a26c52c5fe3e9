/*
 * Base for a migration that edits the JSON of one target class in place, tagged with the build
 * version that introduces it.
 */
package app.migration;

import com.google.gson.JsonElement;
import com.dallenia.safepath.family.core.data.model.BuildVersion;

public abstract class Migration {

    public final String simpleName = getClass().getSimpleName();

    public abstract Class getTargetClass();

    public abstract BuildVersion getVersion();

    public abstract void transform(JsonElement jsonElement);

}

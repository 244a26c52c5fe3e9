/*
 * Writes Avatars as {revision, groups:[{icon, id, avatars:[...]}]}, reducing every avatar and
 * group icon to its photo URI string, and reads that shape back. Only the top-level revision is
 * stored, so on reading every Avatar, icons included, gets that one Date. The revision goes
 * through the context, so its JSON form is whatever the Gson instance's Date handling produces and
 * accepts.
 */
package com.dallenia.safepath.family.core.gson;

import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.AvatarGroup;
import com.dallenia.safepath.family.core.data.model.Avatars;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AvatarsTypeAdapter implements JsonSerializer<Avatars>, JsonDeserializer<Avatars> {
    public JsonElement serialize(Avatars src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject obj = new JsonObject();
        Date revision = src.getRevision();
        obj.add("revision", context.serialize(revision));
        List<AvatarGroup> groups = src.getGroups();
        JsonArray groupsArr = new JsonArray(groups.size());
        for (AvatarGroup group : groups) {
            JsonObject groupObj = new JsonObject();
            groupObj.addProperty("icon", group.getIcon().getPhotoUri().toString());
            groupObj.addProperty("id", group.getId());
            List<Avatar> avatars = group.getAvatars();
            JsonArray avatarsArr = new JsonArray(avatars.size());
            for (Avatar avatar : avatars) {
                avatarsArr.add(avatar.getPhotoUri().toString());
            }
            groupObj.add("avatars", avatarsArr);
            groupsArr.add(groupObj);
        }
        obj.add("groups", groupsArr);
        return obj;
    }

    /**
     * Builds all Avatar objects with the same revision, because no per-avatar date exists in the
     * JSON.
     */
    public Avatars deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Avatars src = new Avatars();
        JsonObject object = json.getAsJsonObject();
        JsonElement el = object.get("revision");
        // If the "revision" key is missing, null is passed to the context, which leaves revision
        // null for every Avatar built below.
        Date revision = context.deserialize(el, Date.class);
        // Unlike revision, "groups" and each group's "id", "icon" and "avatars" are read without
        // checks, so the input must contain all of them.
        JsonArray groupsArr = object.getAsJsonArray("groups");
        ArrayList<AvatarGroup> groups = new ArrayList<>(groupsArr.size());
        for (JsonElement elGroup : groupsArr) {
            JsonObject groupObj = elGroup.getAsJsonObject();
            AvatarGroup group = new AvatarGroup();
            group.setId(groupObj.get("id").getAsString());
            JsonElement groupIcon = groupObj.get("icon");
            String icon = groupIcon.getAsString();
            group.setIcon(new Avatar(Uri.parse(icon), revision));
            JsonArray avatarsArr = groupObj.getAsJsonArray("avatars");
            // Worked case: {"id":"g","icon":"u0","avatars":["u1","u2"]} yields group g with icon
            // Avatar(u0, revision) and avatars Avatar(u1, revision) and Avatar(u2, revision).
            String[] avatars = context.deserialize(avatarsArr, String[].class);
            ArrayList<Avatar> avatarsSrc = new ArrayList<>(avatarsArr.size());
            for (String avatar : avatars) {
                avatarsSrc.add(new Avatar(Uri.parse(avatar), revision));
            }
            group.setAvatars(avatarsSrc);
            groups.add(group);
        }
        src.setRevision(revision);
        src.setGroups(groups);
        return src;
    }
}

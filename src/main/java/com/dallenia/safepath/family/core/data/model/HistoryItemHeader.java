package com.dallenia.safepath.family.core.data.model;

/**
 * The top row of a device's history, with its name and avatar.
 */
public class HistoryItemHeader extends HistoryItem {
    public String title;
    public String imageUrl;
    public boolean showAvatar;

    public HistoryItemHeader(String title, String imageUrl, boolean showAvatar) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.showAvatar = showAvatar;
    }

    @Override
    public ItemType getType() {
        return ItemType.HEADER;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean showAvatar() {
        return showAvatar;
    }
}

package com.dallenia.safepath.family.core.data.model;

public enum ContactsListType {
    FAVOURITES,
    ALL
}

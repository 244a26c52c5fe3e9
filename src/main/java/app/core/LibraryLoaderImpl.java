package app.core;

public class LibraryLoaderImpl implements i.i.a.d {}

/*
 * Pairs a payload of any type with the kind of change it carries (add, update or delete); getType
 * and setType read and write the commandType field.
 */
package com.dallenia.safepath.family.core.data.model;

public class SyncCommand<T> {
    public enum SyncCommandType {
        ADD, UPDATE, DELETE
    }

    public SyncCommandType commandType;

    public T data;

    public SyncCommand(T data, SyncCommandType commandType) {
        this.data = data;
        this.commandType = commandType;
    }

    public T getData() {
        return data;
    }

    public SyncCommandType getType() {
        return commandType;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setType(SyncCommandType type) {
        this.commandType = type;
    }

}

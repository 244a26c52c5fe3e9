/*
 * Carries one message between two contacts: its id, payload type, text payload, sender, recipient
 * and creation time. Getters and setters expose each field, and equality and hashing cover all
 * six.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Date;
import java.util.Objects;

public class Message {
  public String id;
  public PayloadType type;
  public String payload;
  public Contact from;
  public Contact to;
  public Date createdAt;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || Message.class != o.getClass()) {
      return false;
    }

    Message message = (Message) o;
    // Every field must match, including createdAt, so two copies with the same id but different
    // timestamps are unequal. Date equality compares milliseconds.
    return Objects.equals(id, message.id)
           && Objects.equals(type, message.type)
           && Objects.equals(payload, message.payload)
           && Objects.equals(from, message.from)
           && Objects.equals(to, message.to)
           && Objects.equals(createdAt, message.createdAt);
  }

  public Date getCreatedAt() {
    return createdAt;
  }

  public Contact getFrom() {
    return from;
  }

  public String getId() {
    return id;
  }

  public String getPayload() {
    return payload;
  }

  public Contact getTo() {
    return to;
  }

  public PayloadType getType() {
    return type;
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields as equals, so equal messages hash alike.
    return Objects.hash(id, type, payload, from, to, createdAt);
  }

  public void setCreatedAt(Date createdAt) {
    this.createdAt = createdAt;
  }

  public void setFrom(Contact from) {
    this.from = from;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setPayload(String payload) {
    this.payload = payload;
  }

  public void setTo(Contact to) {
    this.to = to;
  }

  public void setType(PayloadType type) {
    this.type = type;
  }
}

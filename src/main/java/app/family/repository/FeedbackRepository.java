/*
 * Holds the feedback store given at construction as a public field; the class adds no behaviour of
 * its own.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Feedback;

import app.data.cache.Repository;

public class FeedbackRepository {

  public Repository<Object, Feedback> feedbackStore;

  public FeedbackRepository(
      Repository<Object, Feedback> feedbackStore) {
    this.feedbackStore = feedbackStore;
  }
}

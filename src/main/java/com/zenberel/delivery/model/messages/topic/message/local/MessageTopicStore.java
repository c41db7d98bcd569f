package com.zenberel.delivery.model.messages.topic.message.local;

import java.util.List;

/**
 * Stored message topics, table MessageTopic of DDatabase. MessageTopicDao is the Room
 * implementation.
 */
public interface MessageTopicStore {
  List<MessageTopic> getAll();

  void insert(List<MessageTopic> topics);

  void clear();
}

package com.zenberel.delivery.model.messages.topic.report.local;

import java.util.List;

/**
 * Stored report topics, table ReportTopic of DDatabase. ReportTopicDao2 is the Room
 * implementation.
 */
public interface ReportTopicDao {
  List<ReportTopicEntity> getAll();

  void insert(List<ReportTopicEntity> entities);

  void clear();
}

package com.fenvaro.promotion.statistics.db;

import java.util.List;
import java.util.Map;

import entity.EventRecord;
import entity.User;

public interface StatisticsDao {
    List<User> queryUsers();

    void insertEvent(EventRecord eventRecord);

    /**
     * Stored events by name, names in order of their first record.
     */
    Map<String, List<EventRecord>> queryEventGroups();

    void deleteEvents(List<EventRecord> events);
}

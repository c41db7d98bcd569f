/*
 * Room DAO for help sections and instructions, each read and delete filtered by HelpType; inserts
 * replace any row that conflicts on a key, so saving the same rows twice leaves one copy.
 */
package com.zenberel.delivery.model.help.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface HelpDao {
    @Query("DELETE FROM HelpInstruction WHERE type == :type")
    void deleteInstructions(HelpType type);

    @Query("SELECT * FROM HelpInstruction WHERE type == :type")
    List<HelpInstruction> getInstructions(HelpType type);

    @Query("SELECT * FROM HelpSection WHERE type == :type")
    List<HelpSection> getSections(HelpType type);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertInstructions(List<HelpInstruction> objs);

    @Query("DELETE FROM HelpSection WHERE type == :type")
    void deleteSections(HelpType type);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSections(List<HelpSection> obj);
}

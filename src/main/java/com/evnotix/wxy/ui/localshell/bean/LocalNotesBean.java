package com.evnotix.wxy.ui.localshell.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * ObjectBox entity 10 of MyObjectBox; fields are public because the cursors write them.
 */
@Entity
public class LocalNotesBean {
    @Id(assignable = true)
    public long book_id;
    public String frombookTitle;
    public String notesTime;
    public String notesContent;
    public String notesTitle;
    public int day_id;
}

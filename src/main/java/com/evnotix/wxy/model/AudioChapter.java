/*
 * ObjectBox entity for one chapter of an audio title, with its play details, access flags and read
 * progress. AudioChapterCursor writes its public fields directly.
 */
package com.evnotix.wxy.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * ObjectBox entity 2 of MyObjectBox; fields are public because the cursors write them.
 */
@Entity
public class AudioChapter {
    /**
     * The app sets this key. A put also writes back the id that the store used.
     */
    @Id(assignable = true)
    public long chapter_id;
    public long audio_id;
    public int is_read;
    public long read_progress;
    public String chapter_title;
    public String content;
    public String duration_time;
    public String play_num;
    public String update_time;
    public int duration_second;
    public int display_order;
    public int is_vip;
    public int can_read;
    public int is_preview;
    public int size;
    public long last_chapter;
    public long next_chapter;
    public int status;
    public String path;
}

/*
 * Holds a book's stored reading state. BookCursor.put writes every field here, plus name and
 * cover, and copies the resulting id into book_id.
 */
package com.evnotix.wxy.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * ObjectBox entity 3 of MyObjectBox (name and cover are BaseBookComic's); fields are public because
 * the cursors write them.
 */
@Entity
public class Book extends BaseBookComic {
    /**
     * Because the id is assignable, a non-zero book_id is stored as given and a zero one gets a
     * new id.
     */
    @Id(assignable = true)
    public long book_id;
    public int is_collect;
    public String author;
    public int new_chapter;
    public String allPercent;
    public int total_chapter;
    public long current_chapter_id;
    public long chapter_id;
    public long current_chapter_id_hasData;
    public String current_chapter_text;
    public long current_listen_chapter_id;
    public int is_read;
    public int current_chapter_displayOrder;
    public int current_chapter_listen_displayOrder;
    public String Chapter_text;
    public String description;
    public int BookselfPosition;
    public String language;
    public String speed;
    public boolean isRecommend;
    public long author_id;
    public String author_name;
    public String author_avatar;
    public String author_note;
    /**
     * Like isRecommend, this boolean is stored by BookCursor as 1 or 0.
     */
    public boolean isLocal;
}

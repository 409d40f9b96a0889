/*
 * Turns a Comic into a stored record by sending its fields, grouped by type, to the native cursor
 * in five collect calls, then copies the resulting id back into the object. Property ids come from
 * Comic_ and are cached in static ints, and getId and the nested Factory tie this cursor to the
 * entity info in Comic_.
 */
package com.evnotix.wxy.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class ComicCursor extends Cursor<Comic> {

    /**
     * Shared with Comic_, so getId reads comic_id exactly as the entity info does.
     */
    private static final Comic_.ComicIdGetter ID_GETTER = Comic_.__ID_GETTER;

    private final static int __ID_name = Comic_.name.id;
    private final static int __ID_vertical_cover = Comic_.vertical_cover.id;
    private final static int __ID_total_chapters = Comic_.total_chapters.id;
    private final static int __ID_new_chapter = Comic_.new_chapter.id;
    private final static int __ID_description = Comic_.description.id;
    private final static int __ID_is_collect = Comic_.is_collect.id;
    private final static int __ID_author = Comic_.author.id;
    private final static int __ID_current_chapter_id = Comic_.current_chapter_id.id;
    /**
     * chapter_id is an ordinary long property of Comic; the key is comic_id, which is passed
     * separately in the last collect call.
     */
    private final static int __ID_chapter_id = Comic_.chapter_id.id;
    private final static int __ID_is_read = Comic_.is_read.id;
    private final static int __ID_current_display_order = Comic_.current_display_order.id;
    private final static int __ID_current_chapter_name = Comic_.current_chapter_name.id;
    private final static int __ID_Chapter_text = Comic_.Chapter_text.id;
    private final static int __ID_last_chapter_time = Comic_.last_chapter_time.id;
    private final static int __ID_down_chapters = Comic_.down_chapters.id;
    private final static int __ID_BookselfPosition = Comic_.BookselfPosition.id;
    private final static int __ID_isRecommend = Comic_.isRecommend.id;

    public ComicCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Comic_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Comic entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Comic entity) {
        // A null string maps to id 0, the same marker used for padding slots, so its value is left
        // out of the record; e.g. a null author sends the pair (0, null).
        int __id2 = entity.name != null ? __ID_name : 0;
        int __id3 = entity.vertical_cover != null ? __ID_vertical_cover : 0;
        int __id6 = entity.description != null ? __ID_description : 0;
        int __id8 = entity.author != null ? __ID_author : 0;
        int __id13 = entity.current_chapter_name != null ? __ID_current_chapter_name : 0;
        int __id14 = entity.Chapter_text != null ? __ID_Chapter_text : 0;
        int __id15 = entity.last_chapter_time != null ? __ID_last_chapter_time : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, entity.name, __id3, entity.vertical_cover, __id6, entity.description, __id8, entity.author);
        // Only three strings remain, so the fourth slot is padded with id 0 and null.
        collect400000(cursor, 0, 0,
                __id13, entity.current_chapter_name, __id14, entity.Chapter_text, __id15, entity.last_chapter_time, 0, null);
        // Integer fields go through collect004000, four pairs per call, widened to long.
        collect004000(cursor, 0, 0,
                __ID_total_chapters, entity.total_chapters, __ID_new_chapter, entity.new_chapter, __ID_is_collect, entity.is_collect, __ID_current_chapter_id, entity.current_chapter_id);
        collect004000(cursor, 0, 0,
                __ID_chapter_id, entity.chapter_id, __ID_is_read, entity.is_read, __ID_current_display_order, entity.current_display_order, __ID_down_chapters, entity.down_chapters);
        // The final call sends the last two scalars plus two zero padding pairs, the comic_id key
        // and PUT_FLAG_COMPLETE; isRecommend is stored as 1 for true and 0 for false.
        long __assignedId = collect004000(cursor, entity.comic_id, PUT_FLAG_COMPLETE,
                __ID_BookselfPosition, entity.BookselfPosition, __ID_isRecommend, entity.isRecommend ? 1 : 0, 0, 0, 0, 0);
        // Storing the returned id keeps the object in step with the store, so a later put of the
        // same object targets the same record.
        entity.comic_id = __assignedId;
        return __assignedId;
    }

    /**
     * Creates a new ComicCursor for each transaction and native handle the store supplies.
     */
    @Internal
    static final class Factory implements CursorFactory<Comic> {
        @Override
        public Cursor<Comic> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ComicCursor(tx, cursor, boxStore);
        }
    }
}

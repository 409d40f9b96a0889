/*
 * Writes a BookChapter into the ObjectBox store. put sends its 18 non-id fields to the native
 * cursor in groups of four: the nine strings through collect400000 and the nine int and long
 * fields through collect004000. It then copies the id returned by the final call into chapter_id.
 * Property ids come from BookChapter_, and BookChapter_ hands out this class's Factory.
 */
package com.evnotix.wxy.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BookChapterCursor extends Cursor<BookChapter> {

    /**
     * Reads chapter_id, the key, through the same getter instance that BookChapter_ exposes.
     */
    private static final BookChapter_.BookChapterIdGetter ID_GETTER = BookChapter_.__ID_GETTER;

    /**
     * Model property ids taken from BookChapter_; for example, chapter_title is id 2, matching the
     * local __id2 in put.
     */
    private final static int __ID_chapter_title = BookChapter_.chapter_title.id;
    private final static int __ID_is_vip = BookChapter_.is_vip.id;
    private final static int __ID_display_order = BookChapter_.display_order.id;
    private final static int __ID_is_preview = BookChapter_.is_preview.id;
    private final static int __ID_is_read = BookChapter_.is_read.id;
    private final static int __ID_update_time = BookChapter_.update_time.id;
    private final static int __ID_next_chapter = BookChapter_.next_chapter.id;
    private final static int __ID_last_chapter = BookChapter_.last_chapter.id;
    private final static int __ID_book_id = BookChapter_.book_id.id;
    private final static int __ID_chapteritem_begin = BookChapter_.chapteritem_begin.id;
    private final static int __ID_chapter_path = BookChapter_.chapter_path.id;
    private final static int __ID_chapter_text = BookChapter_.chapter_text.id;
    private final static int __ID_PagePos = BookChapter_.PagePos.id;
    private final static int __ID_author_note = BookChapter_.author_note.id;
    private final static int __ID_comment_num = BookChapter_.comment_num.id;
    private final static int __ID_ticket_num = BookChapter_.ticket_num.id;
    private final static int __ID_reward_num = BookChapter_.reward_num.id;
    private final static int __ID_chapter_price = BookChapter_.chapter_price.id;

    public BookChapterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BookChapter_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BookChapter entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BookChapter entity) {
        // A null string gets id 0 and is skipped by the collector, so update_time == null leaves
        // that property absent from the stored object.
        int __id2 = entity.chapter_title != null ? __ID_chapter_title : 0;
        int __id7 = entity.update_time != null ? __ID_update_time : 0;
        int __id12 = entity.chapter_path != null ? __ID_chapter_path : 0;
        int __id13 = entity.chapter_text != null ? __ID_chapter_text : 0;
        int __id15 = entity.author_note != null ? __ID_author_note : 0;
        int __id16 = entity.comment_num != null ? __ID_comment_num : 0;
        int __id17 = entity.ticket_num != null ? __ID_ticket_num : 0;
        int __id18 = entity.reward_num != null ? __ID_reward_num : 0;
        int __id19 = entity.chapter_price != null ? __ID_chapter_price : 0;
        // The first call must carry PUT_FLAG_FIRST. Pairs padded with 0 and null, as in the third
        // call, are ignored.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, entity.chapter_title, __id7, entity.update_time, __id12, entity.chapter_path, __id13, entity.chapter_text);
        collect400000(cursor, 0, 0,
                __id15, entity.author_note, __id16, entity.comment_num, __id17, entity.ticket_num, __id18, entity.reward_num);
        collect400000(cursor, 0, 0,
                __id19, entity.chapter_price, 0, null, 0, null, 0, null);
        // Primitive fields are always passed with their real ids since they cannot be null; int
        // values widen to long.
        collect004000(cursor, 0, 0,
                __ID_is_vip, entity.is_vip, __ID_display_order, entity.display_order, __ID_is_preview, entity.is_preview, __ID_is_read, entity.is_read);
        collect004000(cursor, 0, 0,
                __ID_next_chapter, entity.next_chapter, __ID_last_chapter, entity.last_chapter, __ID_book_id, entity.book_id, __ID_chapteritem_begin, entity.chapteritem_begin);
        // The closing call: PUT_FLAG_COMPLETE ends the object and returns the id used. chapter_id
        // is assignable on BookChapter, so a non-zero value is stored as given and 0 gets a new
        // id.
        long __assignedId = collect004000(cursor, entity.chapter_id, PUT_FLAG_COMPLETE,
                __ID_PagePos, entity.PagePos, 0, 0, 0, 0, 0, 0);
        // Writing back matters when chapter_id was 0, because the caller's object then carries the
        // new key for later updates.
        entity.chapter_id = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<BookChapter> {
        @Override
        public Cursor<BookChapter> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BookChapterCursor(tx, cursor, boxStore);
        }
    }
}

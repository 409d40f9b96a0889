/*
 * Serializes an Audio object into the ObjectBox store. put sends its 28 non-id properties to the
 * native cursor handle in batches of four: first the strings, then the integer-typed values. It
 * then copies the id the store settles on back into audio_id. Property ids and the id getter come
 * from Audio_, so both files must describe the same model. Factory is what Audio_ hands out when a
 * transaction needs one of these cursors.
 */
package com.evnotix.wxy.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class AudioCursor extends Cursor<Audio> {

    /**
     * Reads audio_id; it is the same getter instance Audio_ exposes, so getId here and the store
     * agree on which field holds the key.
     */
    private static final Audio_.AudioIdGetter ID_GETTER = Audio_.__ID_GETTER;

    /**
     * These are model property ids, not ordinals: name is ordinal 1 but id 2, and collect calls
     * expect the id.
     */
    private final static int __ID_name = Audio_.name.id;
    private final static int __ID_is_vip = Audio_.is_vip.id;
    private final static int __ID_is_baoyue = Audio_.is_baoyue.id;
    private final static int __ID_is_collect = Audio_.is_collect.id;
    private final static int __ID_cover = Audio_.cover.id;
    private final static int __ID_author = Audio_.author.id;
    private final static int __ID_hot_num = Audio_.hot_num.id;
    private final static int __ID_new_chapter = Audio_.new_chapter.id;
    private final static int __ID_allPercent = Audio_.allPercent.id;
    private final static int __ID_total_chapter = Audio_.total_chapter.id;
    private final static int __ID_current_chapter_id = Audio_.current_chapter_id.id;
    private final static int __ID_chapter_id = Audio_.chapter_id.id;
    private final static int __ID_current_listen_chapter_id = Audio_.current_listen_chapter_id.id;
    private final static int __ID_current_chapter_text = Audio_.current_chapter_text.id;
    private final static int __ID_is_read = Audio_.is_read.id;
    private final static int __ID_current_chapter_displayOrder = Audio_.current_chapter_displayOrder.id;
    private final static int __ID_current_chapter_listen_displayOrder = Audio_.current_chapter_listen_displayOrder.id;
    private final static int __ID_Chapter_text = Audio_.Chapter_text.id;
    private final static int __ID_description = Audio_.description.id;
    private final static int __ID_BookselfPosition = Audio_.BookselfPosition.id;
    private final static int __ID_language = Audio_.language.id;
    private final static int __ID_display_label = Audio_.display_label.id;
    private final static int __ID_total_favors = Audio_.total_favors.id;
    private final static int __ID_play_num = Audio_.play_num.id;
    private final static int __ID_finished = Audio_.finished.id;
    private final static int __ID_down_chapters = Audio_.down_chapters.id;
    private final static int __ID_speed = Audio_.speed.id;
    private final static int __ID_isRecommend = Audio_.isRecommend.id;

    public AudioCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Passes Audio_.__INSTANCE so the base Cursor works against this entity's metadata.
        super(tx, cursor, Audio_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Audio entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Audio entity) {
        // A null string must be sent with property id 0, which makes the collector skip that slot.
        // For example, if name is null then __id2 is 0 and no name is stored, while a non-null
        // cover still goes in under id 6.
        int __id2 = entity.name != null ? __ID_name : 0;
        int __id6 = entity.cover != null ? __ID_cover : 0;
        int __id7 = entity.author != null ? __ID_author : 0;
        int __id8 = entity.hot_num != null ? __ID_hot_num : 0;
        int __id10 = entity.allPercent != null ? __ID_allPercent : 0;
        int __id15 = entity.current_chapter_text != null ? __ID_current_chapter_text : 0;
        int __id19 = entity.Chapter_text != null ? __ID_Chapter_text : 0;
        int __id20 = entity.description != null ? __ID_description : 0;
        int __id22 = entity.language != null ? __ID_language : 0;
        int __id23 = entity.display_label != null ? __ID_display_label : 0;
        int __id24 = entity.total_favors != null ? __ID_total_favors : 0;
        int __id25 = entity.play_num != null ? __ID_play_num : 0;
        int __id26 = entity.finished != null ? __ID_finished : 0;
        int __id28 = entity.speed != null ? __ID_speed : 0;
        // PUT_FLAG_FIRST must be on the first collect call to open the put. Each collect400000
        // takes up to four (id, String) pairs, and unused pairs are padded as 0 and null, as in
        // the fourth call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, entity.name, __id6, entity.cover, __id7, entity.author, __id8, entity.hot_num);
        collect400000(cursor, 0, 0,
                __id10, entity.allPercent, __id15, entity.current_chapter_text, __id19, entity.Chapter_text, __id20, entity.description);
        collect400000(cursor, 0, 0,
                __id22, entity.language, __id23, entity.display_label, __id24, entity.total_favors, __id25, entity.play_num);
        collect400000(cursor, 0, 0,
                __id26, entity.finished, __id28, entity.speed, 0, null, 0, null);
        // collect004000 takes four (id, long) pairs. The ids are passed unconditionally because
        // primitive fields cannot be null, and int values widen to long.
        collect004000(cursor, 0, 0,
                __ID_is_vip, entity.is_vip, __ID_is_baoyue, entity.is_baoyue, __ID_is_collect, entity.is_collect, __ID_new_chapter, entity.new_chapter);
        collect004000(cursor, 0, 0,
                __ID_total_chapter, entity.total_chapter, __ID_current_chapter_id, entity.current_chapter_id, __ID_chapter_id, entity.chapter_id, __ID_current_listen_chapter_id, entity.current_listen_chapter_id);
        collect004000(cursor, 0, 0,
                __ID_is_read, entity.is_read, __ID_current_chapter_displayOrder, entity.current_chapter_displayOrder, __ID_current_chapter_listen_displayOrder, entity.current_chapter_listen_displayOrder, __ID_BookselfPosition, entity.BookselfPosition);
        // Only this last call carries the key and PUT_FLAG_COMPLETE, which finishes the object and
        // returns its id. An audio_id of 0 asks the store for a new id. isRecommend goes in as 1
        // or 0 to fit a long slot.
        long __assignedId = collect004000(cursor, entity.audio_id, PUT_FLAG_COMPLETE,
                __ID_down_chapters, entity.down_chapters, __ID_isRecommend, entity.isRecommend ? 1 : 0, 0, 0, 0, 0);
        // Writing the id back means a later put of the same object updates its record instead of
        // inserting a new one.
        entity.audio_id = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<Audio> {
        @Override
        public Cursor<Audio> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AudioCursor(tx, cursor, boxStore);
        }
    }
}

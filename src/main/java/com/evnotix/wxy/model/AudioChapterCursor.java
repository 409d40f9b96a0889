/*
 * Writes AudioChapter objects into the ObjectBox store. put sends the properties in a fixed series
 * of collect calls. The first call carries PUT_FLAG_FIRST and the last carries the entity id and
 * PUT_FLAG_COMPLETE, which finishes the record and returns its id. Property ids come from
 * AudioChapter_, so the two files must describe the same model.
 */
package com.evnotix.wxy.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class AudioChapterCursor extends Cursor<AudioChapter> {

    /**
     * Reads chapter_id for getId through the getter that AudioChapter_ also exposes.
     */
    private static final AudioChapter_.AudioChapterIdGetter ID_GETTER = AudioChapter_.__ID_GETTER;

    /**
     * These ids are the property ids declared in AudioChapter_, for example 2 for audio_id and 19
     * for path.
     */
    private final static int __ID_audio_id = AudioChapter_.audio_id.id;
    private final static int __ID_is_read = AudioChapter_.is_read.id;
    private final static int __ID_read_progress = AudioChapter_.read_progress.id;
    private final static int __ID_chapter_title = AudioChapter_.chapter_title.id;
    private final static int __ID_content = AudioChapter_.content.id;
    private final static int __ID_duration_time = AudioChapter_.duration_time.id;
    private final static int __ID_play_num = AudioChapter_.play_num.id;
    private final static int __ID_update_time = AudioChapter_.update_time.id;
    private final static int __ID_duration_second = AudioChapter_.duration_second.id;
    private final static int __ID_display_order = AudioChapter_.display_order.id;
    private final static int __ID_is_vip = AudioChapter_.is_vip.id;
    private final static int __ID_can_read = AudioChapter_.can_read.id;
    private final static int __ID_is_preview = AudioChapter_.is_preview.id;
    private final static int __ID_size = AudioChapter_.size.id;
    private final static int __ID_last_chapter = AudioChapter_.last_chapter.id;
    private final static int __ID_next_chapter = AudioChapter_.next_chapter.id;
    private final static int __ID_status = AudioChapter_.status.id;
    private final static int __ID_path = AudioChapter_.path.id;

    public AudioChapterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AudioChapter_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AudioChapter entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(AudioChapter entity) {
        // A null string gets property id 0, so collect skips that slot and the property is left
        // out of the record.
        int __id5 = entity.chapter_title != null ? __ID_chapter_title : 0;
        int __id6 = entity.content != null ? __ID_content : 0;
        int __id7 = entity.duration_time != null ? __ID_duration_time : 0;
        int __id8 = entity.play_num != null ? __ID_play_num : 0;
        int __id9 = entity.update_time != null ? __ID_update_time : 0;
        int __id19 = entity.path != null ? __ID_path : 0;
        // Each collect400000 call takes four string properties. Six strings need two calls, so the
        // second one is padded with 0 and null.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id5, entity.chapter_title, __id6, entity.content, __id7, entity.duration_time, __id8, entity.play_num);
        collect400000(cursor, 0, 0,
                __id9, entity.update_time, __id19, entity.path, 0, null, 0, null);
        // collect004000 takes four long values, so the int fields are widened. Twelve numeric
        // properties fill three calls.
        collect004000(cursor, 0, 0,
                __ID_audio_id, entity.audio_id, __ID_is_read, entity.is_read, __ID_read_progress, entity.read_progress, __ID_duration_second, entity.duration_second);
        collect004000(cursor, 0, 0,
                __ID_display_order, entity.display_order, __ID_is_vip, entity.is_vip, __ID_can_read, entity.can_read, __ID_is_preview, entity.is_preview);
        // Only the last call passes chapter_id and PUT_FLAG_COMPLETE, which commits the record and
        // returns the id the store used.
        long __assignedId = collect004000(cursor, entity.chapter_id, PUT_FLAG_COMPLETE,
                __ID_size, entity.size, __ID_last_chapter, entity.last_chapter, __ID_next_chapter, entity.next_chapter, __ID_status, entity.status);
        // Writing the id back means the caller's object carries the stored key after put.
        entity.chapter_id = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<AudioChapter> {
        @Override
        public Cursor<AudioChapter> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AudioChapterCursor(tx, cursor, boxStore);
        }
    }
}

/*
 * Declares the BookChapter entity's model metadata for ObjectBox. It covers entity id 4, 19
 * properties with ordinals and model ids, chapter_id as the key, an id getter and the cursor
 * factory. The fields are static and built in declaration order at class load. BookChapterCursor
 * reads its property ids and id getter from here, so both files must change together.
 */
package com.evnotix.wxy.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BookChapter_ implements EntityInfo<BookChapter> {

  public static final String __DB_NAME = "BookChapter";
  /**
   * Numeric entity id returned by getEntityId; Audio_ uses 1 and BookMarkBean_ uses 5.
   */
  public static final int __ENTITY_ID = 4;
  public static final String __ENTITY_NAME = "BookChapter";
  public static final Class<BookChapter> __ENTITY_CLASS = BookChapter.class;

  /**
   * getCursorFactory returns this instance, and its createCursor builds a BookChapterCursor.
   */
  public static final CursorFactory<BookChapter> __CURSOR_FACTORY = new BookChapterCursor.Factory();
  @Internal
  static final BookChapterIdGetter __ID_GETTER = new BookChapterIdGetter();

  /**
   * Must precede the Property fields. They pass __INSTANCE to their constructors, and a later
   * declaration would leave it null during static init.
   */
  public static final BookChapter_ __INSTANCE = new BookChapter_();

  /**
   * The key property: ordinal 0, id 1, flagged true as the id and given the db name chapter_id.
   */
  public static final Property<BookChapter> chapter_id = new Property<>(__INSTANCE, 0, 1, long.class, "chapter_id", true, "chapter_id");
  public static final Property<BookChapter> chapter_title = new Property<>(__INSTANCE, 1, 2, String.class, "chapter_title");
  public static final Property<BookChapter> is_vip = new Property<>(__INSTANCE, 2, 3, int.class, "is_vip");
  public static final Property<BookChapter> display_order = new Property<>(__INSTANCE, 3, 4, int.class, "display_order");
  public static final Property<BookChapter> is_preview = new Property<>(__INSTANCE, 4, 5, int.class, "is_preview");
  public static final Property<BookChapter> is_read = new Property<>(__INSTANCE, 5, 6, int.class, "is_read");
  public static final Property<BookChapter> update_time = new Property<>(__INSTANCE, 6, 7, String.class, "update_time");
  public static final Property<BookChapter> next_chapter = new Property<>(__INSTANCE, 7, 8, long.class, "next_chapter");
  public static final Property<BookChapter> last_chapter = new Property<>(__INSTANCE, 8, 9, long.class, "last_chapter");
  public static final Property<BookChapter> book_id = new Property<>(__INSTANCE, 9, 10, long.class, "book_id");
  public static final Property<BookChapter> chapteritem_begin = new Property<>(__INSTANCE, 10, 11, long.class, "chapteritem_begin");
  public static final Property<BookChapter> chapter_path = new Property<>(__INSTANCE, 11, 12, String.class, "chapter_path");
  public static final Property<BookChapter> chapter_text = new Property<>(__INSTANCE, 12, 13, String.class, "chapter_text");
  /**
   * PagePos is ordinal 13 and id 14; as with every property here, the id is the ordinal plus one.
   */
  public static final Property<BookChapter> PagePos = new Property<>(__INSTANCE, 13, 14, int.class, "PagePos");
  public static final Property<BookChapter> author_note = new Property<>(__INSTANCE, 14, 15, String.class, "author_note");
  public static final Property<BookChapter> comment_num = new Property<>(__INSTANCE, 15, 16, String.class, "comment_num");
  public static final Property<BookChapter> ticket_num = new Property<>(__INSTANCE, 16, 17, String.class, "ticket_num");
  public static final Property<BookChapter> reward_num = new Property<>(__INSTANCE, 17, 18, String.class, "reward_num");
  public static final Property<BookChapter> chapter_price = new Property<>(__INSTANCE, 18, 19, String.class, "chapter_price");

  /**
   * The array index equals the ordinal, e.g. index 12 is chapter_text. Declaring the array after
   * all properties keeps its entries non-null.
   */
  @SuppressWarnings("unchecked")
  public static final Property<BookChapter>[] __ALL_PROPERTIES = new Property[]{
    chapter_id, chapter_title, is_vip, display_order, is_preview, is_read,
    update_time, next_chapter, last_chapter, book_id, chapteritem_begin, chapter_path,
    chapter_text, PagePos, author_note, comment_num, ticket_num, reward_num,
    chapter_price
  };

  public static final Property<BookChapter> __ID_PROPERTY = chapter_id;

  @Internal
  static final class BookChapterIdGetter implements IdGetter<BookChapter> {
    @Override
    public long getId(BookChapter object) {
      return object.chapter_id;
    }
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public Class<BookChapter> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public CursorFactory<BookChapter> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<BookChapter> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<BookChapter> getIdProperty() {
    return __ID_PROPERTY;
  }

  /**
   * Hands out the shared array rather than a copy, so a write by one caller would be seen by all
   * others.
   */
  @Override
  public Property<BookChapter>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }
}

/*
 * Holds BookMarkBean's ObjectBox metadata: entity id 5, eight properties with ordinals and model
 * ids, mark_id as the key, its id getter and BookMarkBeanCursor.Factory. All static fields are
 * built once in declaration order. BookMarkBeanCursor reads the same property ids and getter, so
 * the two files must stay in step.
 */
package com.evnotix.wxy.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BookMarkBean_ implements EntityInfo<BookMarkBean> {

  public static final String __DB_NAME = "BookMarkBean";
  public static final int __ENTITY_ID = 5;
  public static final String __ENTITY_NAME = "BookMarkBean";
  public static final Class<BookMarkBean> __ENTITY_CLASS = BookMarkBean.class;

  public static final CursorFactory<BookMarkBean> __CURSOR_FACTORY = new BookMarkBeanCursor.Factory();
  @Internal
  static final BookMarkBeanIdGetter __ID_GETTER = new BookMarkBeanIdGetter();

  /**
   * Must stay above the Property fields, which pass it to their constructors and would otherwise
   * receive null.
   */
  public static final BookMarkBean_ __INSTANCE = new BookMarkBean_();

  /**
   * The key property: ordinal 0, model id 1, flagged as the id. Each later property has an id
   * equal to its ordinal plus one, e.g. coordinate is ordinal 7 and id 8.
   */
  public static final Property<BookMarkBean> mark_id = new Property<>(__INSTANCE, 0, 1, long.class, "mark_id", true, "mark_id");
  public static final Property<BookMarkBean> book_id = new Property<>(__INSTANCE, 1, 2, long.class, "book_id");
  public static final Property<BookMarkBean> chapter_id = new Property<>(__INSTANCE, 2, 3, long.class, "chapter_id");
  public static final Property<BookMarkBean> addTime = new Property<>(__INSTANCE, 3, 4, long.class, "addTime");
  public static final Property<BookMarkBean> title = new Property<>(__INSTANCE, 4, 5, String.class, "title");
  public static final Property<BookMarkBean> content = new Property<>(__INSTANCE, 5, 6, String.class, "content");
  public static final Property<BookMarkBean> position = new Property<>(__INSTANCE, 6, 7, int.class, "position");
  public static final Property<BookMarkBean> coordinate = new Property<>(__INSTANCE, 7, 8, int.class, "coordinate");

  /**
   * Ordered by ordinal and declared after the properties so that no entry is null.
   */
  @SuppressWarnings("unchecked")
  public static final Property<BookMarkBean>[] __ALL_PROPERTIES = new Property[]{
    mark_id, book_id, chapter_id, addTime, title, content,
    position, coordinate
  };

  public static final Property<BookMarkBean> __ID_PROPERTY = mark_id;

  @Internal
  static final class BookMarkBeanIdGetter implements IdGetter<BookMarkBean> {
    @Override
    public long getId(BookMarkBean object) {
      return object.mark_id;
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
  public Class<BookMarkBean> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public CursorFactory<BookMarkBean> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<BookMarkBean> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<BookMarkBean> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<BookMarkBean>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }
}

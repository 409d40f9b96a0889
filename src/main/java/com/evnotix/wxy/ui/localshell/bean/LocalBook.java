/*
 * Makes Book storable in ObjectBox as an entity of its own, with no fields added.
 */
package com.evnotix.wxy.ui.localshell.bean;

import com.evnotix.wxy.model.Book;

import io.objectbox.annotation.Entity;

@Entity
public class LocalBook extends Book {
}

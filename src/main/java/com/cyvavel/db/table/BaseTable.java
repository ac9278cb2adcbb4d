package com.cyvavel.db.table;

/** The table contract of TableEntity, under the name the paper tables extend. */
public abstract class BaseTable extends TableEntity {
}

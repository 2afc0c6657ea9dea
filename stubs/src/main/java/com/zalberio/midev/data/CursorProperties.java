// Stand-in for the data-access SDK: cursor properties a search may ask for.
package com.zalberio.midev.data;

/** Cursor properties. */
public enum CursorProperties
{
}

// Stand-in for the data-access SDK: something that may change under its reader.
package com.zalberio.midev.data;

/** Says whether the underlying data may change while open. */
public interface IHasVolatility
{
    boolean isVolatile();
}

// Stand-in for the data-access SDK: a three-valued logic value.
package com.zalberio.midev.type;

/** True, false or unknown. */
public enum MVL
{
    TRUE, FALSE, UNKNOWN
}

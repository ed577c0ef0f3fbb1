/*
 * Declares a Litho group section spec class that defines no methods.
 */
package com.lorrenia.messagemod.specs;

import com.facebook.litho.sections.annotations.GroupSectionSpec;

@GroupSectionSpec
public abstract class MsgUserListSpec {
}

/*
 * Fills int tables for Section, Status, PromptKind and NoticeKind once, when the class loads, and
 * publishes three of them as public static arrays that all readers share. Each table is sized by
 * its enum's values() length and starts at zero. Position i is then set to i+1, so for Section
 * position 3 holds 4. A slot whose write fails stays 0.
 */
package app.main2;

import app.notices.NoticeKind;
import app.prompts.PromptKind;
import app.sections.Section;
import app.status.Status;

/**
 * Ordinal tables for switches over these enums
 */
public abstract class ChannelSwitchMaps {
    public static final int[] $SwitchMap$app$sections$Section;
    public static final int[] $SwitchMap$app$status$Status;
    public static final int[] $SwitchMap$app$prompts$PromptKind;

    static {
        // Section needs at least seven constants, because only NoSuchFieldError is caught; a
        // shorter enum makes a write throw ArrayIndexOutOfBoundsException and class loading fails.
        int[] sectionMap = new int[Section.values().length];
        try {
            sectionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Reading CHANNELS throws NoSuchFieldError if that constant is absent at run time; the
            // catch then skips this slot, leaving it 0.
            Section channels = Section.CHANNELS;
            sectionMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Section channels = Section.CHANNELS;
            sectionMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Section channels = Section.CHANNELS;
            sectionMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Section channels = Section.CHANNELS;
            sectionMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            Section channels = Section.CHANNELS;
            sectionMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            Section channels = Section.CHANNELS;
            sectionMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$sections$Section = sectionMap;
        // Status, PromptKind and NoticeKind each need at least two constants, for the same reason.
        int[] statusMap = new int[Status.values().length];
        try {
            statusMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Status active = Status.ACTIVE;
            statusMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$status$Status = statusMap;
        int[] promptMap = new int[PromptKind.values().length];
        try {
            promptMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PromptKind feedback = PromptKind.FEEDBACK;
            promptMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] noticeMap = new int[NoticeKind.values().length];
        try {
            noticeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            NoticeKind announcement = NoticeKind.ANNOUNCEMENT;
            noticeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        // The prompt table is the one built for NoticeKind
        $SwitchMap$app$prompts$PromptKind = noticeMap;
    }
}

/*
 * Translates the type strings carried by UI items into integer codes through two exact,
 * case-sensitive string switches: one for how an item is shown and one for what opens after it is
 * clicked. Both methods return -1 for any string not listed, and no listed string maps to -1, so
 * -1 always means unknown. The two code sets are separate except for "attach", "list_course" and
 * "list_goods", which give 24, 21 and 22 in both methods. A null argument throws
 * NullPointerException, as any switch on a null String does.
 */
package com.zalsaro.util;

/**
 * UI显示的类型
 */

public class UIShowType {
    /**
     * 根据类型，获取code
     *
     * @param showType 显示类型
     * @return 类型code，未知类型返回-1
     */
    public static int getShowTypeCode(String showType) {
        // Thirty-nine keys map to distinct codes from 2 to 64. The returned values cover 2–9,
        // 16–25, 32–41, 48–57 and 64, so 1, 10–15, 26–31, 42–47 and 58–63 never appear.
        int showTypeCode = -1;
        switch (showType) {
            // The case order says nothing about the values: the three ad_ keys give 37, 38 and 41,
            // far from their neighbours.
            case "ad_round":
                showTypeCode = 37;
                break;
            case "ad_square":
                showTypeCode = 38;
                break;
            case "ad_corner":
                showTypeCode = 41;
                break;
            case "list_meal":
                showTypeCode = 2;
                break;
            case "banner":
                showTypeCode = 3;
                break;
            case "list_topic":
                showTypeCode = 4;
                break;
            case "icons":
                showTypeCode = 5;
                break;
            case "square":
                showTypeCode = 6;
                break;
            case "list_discover":
                showTypeCode = 7;
                break;
            // course_cross sits between list_discover (7) and collect (8) but returns 53.
            case "course_cross":
                showTypeCode = 53;
                break;
            case "collect":
                showTypeCode = 8;
                break;
            case "list_course":
                showTypeCode = 21;
                break;
            case "images":
                showTypeCode = 9;
                break;
            case "list_goods":
                showTypeCode = 22;
                break;
            case "labels":
                showTypeCode = 16;
                break;
            case "list_news":
                showTypeCode = 32;
                break;
            case "texts":
                showTypeCode = 17;
                break;
            case "list_video":
                showTypeCode = 23;
                break;
            case "blocks":
                showTypeCode = 18;
                break;
            case "manage":
                showTypeCode = 33;
                break;
            case "marquee":
                showTypeCode = 19;
                break;
            case "attach":
                showTypeCode = 24;
                break;
            case "across":
                showTypeCode = 20;
                break;
            case "list_material":
                showTypeCode = 25;
                break;
            case "scroll":
                showTypeCode = 34;
                break;
            case "search":
                showTypeCode = 35;
                break;
            case "list_teacher":
                showTypeCode = 36;
                break;
            case "video":
                showTypeCode = 39;
                break;
            case "word":
                showTypeCode = 48;
                break;
            case "chart":
                showTypeCode = 49;
                break;
            case "list_order":
                showTypeCode = 40;
                break;
            case "my_bill":
                showTypeCode = 50;
                break;
            // new_list_material (57) is a key separate from list_material (25), and each has its
            // own code.
            case "new_list_material":
                showTypeCode = 57;
                break;
            case "my_material":
                showTypeCode = 55;
                break;
            case "topic_ads":
                showTypeCode = 56;
                break;
            // topic_tip gives 64, the largest show code.
            case "topic_tip":
                showTypeCode = 64;
                break;
            case "topic_pic":
                showTypeCode = 51;
                break;
            case "suggest_list":
                showTypeCode = 52;
                break;
            case "topic_sort":
                showTypeCode = 54;
                break;

            // Unlisted keys, including other casings such as "Banner", reach this branch and
            // return -1.
            default:
                showTypeCode = -1;
        }
        return showTypeCode;

    }

    /**
     * 根据UI点击以后显示的界面，获取Code
     *
     * @param expandType uiShowType
     * @return code
     */
    public static int getExpandTypeCode(String expandType) {
        // Thirty-nine keys map to distinct codes: 4097–4105, 4128–4137, 4144–4153 and 4160–4166,
        // each range filled without gaps, plus the three shared list codes 21, 22 and 24.
        int code = -1;
        switch (expandType) {
            case "expand_text":
                code = 4097;
                break;
            case "expand_exam":
                code = 4098;
                break;
            case "expand_meal":
                code = 4099;
                break;
            // Values do not follow the case order here: correct is 4101 before expand_meal_exam at
            // 4100. The card index/title pair and the paper list title/item pair are also swapped.
            case "correct":
                code = 4101;
                break;
            case "expand_meal_exam":
                code = 4100;
                break;
            case "chapter_section":
                code = 4102;
                break;
            case "chapter_word":
                code = 4103;
                break;
            case "chapter_item_error":
                code = 4104;
                break;
            case "chapter_section_error":
                code = 4105;
                break;
            case "answer_price":
                code = 4128;
                break;
            case "answer_card_mine":
                code = 4129;
                break;
            case "define_type_exam_card_index":
                code = 4131;
                break;
            case "define_type_exam_card_title":
                code = 4130;
                break;
            case "define_type_exam_record":
                code = 4132;
                break;
            case "define_type_exam_score":
                code = 4133;
                break;
            case "define_type_paper_list":
                code = 4134;
                break;
            case "define_paper_type_list_title":
                code = 4136;
                break;
            case "define_paper_type_list_item":
                code = 4135;
                break;
            case "define_mark_list_type":
                code = 4137;
                break;
            case "define_section_list_type":
                code = 4144;
                break;
            case "define_topic_view_item":
                code = 4145;
                break;
            case "define_topic_myreply":
                code = 4146;
                break;
            case "define_reply_item":
                code = 4147;
                break;
            case "define_section_item":
                code = 4148;
                break;
            // These three keys return the same numbers getShowTypeCode gives them, so a consumer
            // holding codes from both methods cannot tell the two meanings apart by value.
            case "attach":
                code = 24;
                break;
            case "list_course":
                code = 21;
                break;
            case "list_goods":
                code = 22;
                break;
            case "qq_group":
                code = 4149;
                break;
            case "notice":
                code = 4150;
                break;
            case "mine_material":
                code = 4151;
                break;
            case "material_filter_item":
                code = 4152;
                break;
            // define_proxy_account_draw closes the 4144 block at 4153; the next key starts again
            // at 4160.
            case "define_proxy_account_draw":
                code = 4153;
                break;
            case "define_proxy_account_get":
                code = 4160;
                break;
            case "define_proxy_friend_list":
                code = 4161;
                break;
            case "define_proxy_friend_detail":
                code = 4162;
                break;
            case "define_proxy_look_record":
                code = 4163;
                break;
            case "define_list_dialog_item":
                code = 4164;
                break;
            case "define_list_dialog_with_sub_item":
                code = 4165;
                break;
            case "define_mark_word_item":
                code = 4166;
                break;
            default:
                code = -1;
        }
        return code;
    }
}

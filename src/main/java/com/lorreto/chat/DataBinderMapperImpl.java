/*
 * Maps layout ids to data-binding classes for the androidx data binding library. getDataBinder
 * turns a layout id into a small internal id through INTERNAL_LAYOUT_ID_LOOKUP, requires the root
 * view's tag to equal one expected "layout/<name>_0" string, and constructs the binding paired
 * with it. The internal ids are spread over three switch methods chosen by (id - 1) / 50.
 * getLayoutId runs the reverse path, from a tag string to a layout id, through
 * InnerLayoutIdLookup. convertBrIdToString names the variable ids held in InnerBrLookup, and
 * collectDependencies adds the library's base adapters mapper.
 */
package com.lorreto.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.databinding.ItemFilterBindingImpl;
import com.lorreto.chat.databinding.MineBindingImpl;
import com.lorreto.chat.databinding.ListPanelBindingImpl;
import com.lorreto.chat.databinding.UserCardBinding3Impl;
import com.lorreto.chat.databinding.FrameBinding;
import com.lorreto.chat.databinding.ListItemBindingImpl;
import com.lorreto.chat.databinding.LinearContainerBinding;
import com.lorreto.chat.databinding.PageBindingImpl;
import com.lorreto.chat.databinding.ContainerBindingImpl;
import com.lorreto.chat.databinding.ProgressToolbarBinding;
import com.lorreto.chat.databinding.InfoPanelBinding;
import com.lorreto.chat.databinding.VideoCardBinding;
import com.lorreto.chat.databinding.CardItemBinding2;
import com.lorreto.chat.databinding.FrameContainerBinding;
import com.lorreto.chat.databinding.LiveStatusBinding;
import com.lorreto.chat.databinding.HomeBottomBinding;
import com.lorreto.chat.databinding.InputBarBinding3;
import com.lorreto.chat.databinding.EditInputBinding;
import com.lorreto.chat.databinding.ContentItemBinding;
import com.lorreto.chat.databinding.ItemHeaderBindingImpl;
import com.lorreto.chat.databinding.ChatListItemBinding;
import com.lorreto.chat.databinding.TextGroupBindingImpl;
import com.lorreto.chat.databinding.InputBindingImpl;
import com.lorreto.chat.databinding.SimpleItemBinding;
import com.lorreto.chat.databinding.EditProfileBinding;
import com.lorreto.chat.databinding.TextRowBinding;
import com.lorreto.chat.databinding.ImageItemBindingImpl;
import com.lorreto.chat.databinding.ItemSimpleTextBindingImpl;
import com.lorreto.chat.databinding.MessageItemBinding;
import com.lorreto.chat.databinding.FrameTextBinding;
import com.lorreto.chat.databinding.VideoPlayerBinding2;
import com.lorreto.chat.databinding.TabPagerBindingImpl;
import com.lorreto.chat.databinding.SettingsFormBinding;
import com.lorreto.chat.databinding.LiveRoomBindingImpl;
import com.lorreto.chat.databinding.LiveActivityBinding;
import com.lorreto.chat.databinding.ChatBindingImpl;
import com.lorreto.chat.databinding.DetailActivityBinding;
import com.lorreto.chat.databinding.FragmentHomeBindingImpl;
import com.lorreto.chat.databinding.ItemDetailBindingImpl;
import com.lorreto.chat.databinding.VideoCardBinding2;
import com.lorreto.chat.databinding.LiveControlsBindingImpl;
import com.lorreto.chat.databinding.ContainerBindingImpl2;
import com.lorreto.chat.databinding.CircleIndicatorPagerBindingImpl;
import com.lorreto.chat.databinding.PhotoBindingImpl;
import com.lorreto.chat.databinding.MainFragmentBinding;
import com.lorreto.chat.databinding.MenuBinding;
import com.lorreto.chat.databinding.TabsBinding;
import com.lorreto.chat.databinding.ScrollContentBinding2;
import com.lorreto.chat.databinding.LiveConversationBinding;
import com.lorreto.chat.databinding.FragmentNearByBindingImpl;
import com.lorreto.chat.databinding.DialogBinding3Impl;
import com.lorreto.chat.databinding.DialogBindingImpl;
import com.lorreto.chat.databinding.ToolbarListBinding;
import com.lorreto.chat.databinding.GameMachineBinding;
import com.lorreto.chat.databinding.CardScrollBinding;
import com.lorreto.chat.databinding.ToolbarInputBinding;
import com.lorreto.chat.databinding.GiftMessageBindingImpl;
import com.lorreto.chat.databinding.ContactItemBinding;
import com.lorreto.chat.databinding.BannerPagerBinding;
import com.lorreto.chat.databinding.WaitingScreenBinding;
import com.lorreto.chat.databinding.PageListItemBinding;
import com.lorreto.chat.databinding.FragmentProfileBindingImpl;
import com.lorreto.chat.databinding.ThreeTextItemBindingImpl;
import com.lorreto.chat.databinding.DialogBinding2Impl;
import com.lorreto.chat.databinding.AvatarFrameBinding;
import com.lorreto.chat.databinding.TextBannerBindingImpl;
import com.lorreto.chat.databinding.CardItemBinding;
import com.lorreto.chat.databinding.AvatarItemBindingImpl2;
import com.lorreto.chat.databinding.AvatarItemBinding4;
import com.lorreto.chat.databinding.SvgaAvatarBinding;
import com.lorreto.chat.databinding.SwitchRowBinding;
import com.lorreto.chat.databinding.LiveCardBinding;
import com.lorreto.chat.databinding.ChatPanelBinding;
import com.lorreto.chat.databinding.AvatarItemBinding2Impl;
import com.lorreto.chat.databinding.LanguageHeaderBindingImpl;
import com.lorreto.chat.databinding.ItemLanguageMoreBindingImpl;
import com.lorreto.chat.databinding.ProfileBinding;
import com.lorreto.chat.databinding.RoundedCardBinding;
import com.lorreto.chat.databinding.AvatarTextBinding2;
import com.lorreto.chat.databinding.LinearItemBinding;
import com.lorreto.chat.databinding.AvatarLabelBinding;
import com.lorreto.chat.databinding.RoundedAvatarBindingImpl;
import com.lorreto.chat.databinding.ItemSearchBindingImpl;
import com.lorreto.chat.databinding.ItemMessageBinding;
import com.lorreto.chat.databinding.VoiceItemBindingImpl;
import com.lorreto.chat.databinding.ChatItemBindingImpl;
import com.lorreto.chat.databinding.PhotoItemBindingImpl;
import com.lorreto.chat.databinding.UserCardBindingImpl;
import com.lorreto.chat.databinding.VideoPlayerBindingImpl;
import com.lorreto.chat.databinding.GalleryItemBindingImpl;
import com.lorreto.chat.databinding.ItemRowBinding;
import com.lorreto.chat.databinding.ProfileHeaderBinding;
import com.lorreto.chat.databinding.ToolbarBinding;
import com.lorreto.chat.databinding.RecyclerPageBinding;
import com.lorreto.chat.databinding.TabPagerBinding;
import com.lorreto.chat.databinding.InputBarBinding;
import com.lorreto.chat.databinding.AvatarItemBinding;
import com.lorreto.chat.databinding.ChatInputBindingImpl;
import com.lorreto.chat.databinding.CountDownViewBindingImpl;
import com.lorreto.chat.databinding.ImageTextItemBindingImpl;
import com.lorreto.chat.databinding.LiveTabBindingImpl;
import com.lorreto.chat.databinding.TranslateInputBindingImpl;
import com.lorreto.chat.databinding.ImageProgressBindingImpl;
import com.lorreto.chat.databinding.BannerIndicatorBindingImpl;
import com.lorreto.chat.databinding.ImageTextBindingImpl;
import com.lorreto.chat.databinding.LottieItemBindingImpl;
import com.lorreto.chat.databinding.ItemButtonBindingImpl;
import com.lorreto.chat.databinding.ItemTextBindingImpl;
import com.lorreto.chat.databinding.ScrollTabsBindingImpl;
import com.lorreto.chat.databinding.ItemCardBindingImpl;
import com.lorreto.chat.databinding.WindowsPanelBindingImpl;
import com.lorreto.chat.databinding.CardListBindingImpl;
import com.lorreto.chat.databinding.BadgeBinding;
import com.lorreto.chat.databinding.AvatarItemBindingImpl3;
import com.lorreto.chat.databinding.WebPageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps four parallel tables that must agree: the LAYOUT_ constants, INTERNAL_LAYOUT_ID_LOOKUP
 * from layout id to constant, the switch cases that pair each constant with one tag string and one
 * binding class, and InnerLayoutIdLookup from that same tag string back to the layout id. Adding a
 * layout means touching all four. A put with no matching case makes getDataBinder return null for
 * that layout, and a tag spelled differently in the two places makes getDataBinder throw for a
 * view that getLayoutId just recognised.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
     * hold, and getDataBinder reads any result not above 0 as an unknown layout. A constant of 0
     * would make its layout look absent, and it would also break the grouping, since (0 - 1) / 50
     * is 0 in Java's truncating division only by accident of rounding toward zero.
     */
    private static final int LAYOUT_ACTIVITYCOUNTDOWN = 1;

    /**
     * These fields are compile-time constants, which Java requires of switch case labels; turning
     * one into a non-final or computed value would stop the switch methods from compiling.
     */
    private static final int LAYOUT_ACTIVITYHOME = 2;

    /**
     * Values must be distinct: two equal constants in one switch method fail to compile, and if
     * two layouts were stored with the same internal id in INTERNAL_LAYOUT_ID_LOOKUP, both would
     * reach the same case and one of them would always fail its tag check.
     */
    private static final int LAYOUT_ACTIVITYMESSAGECHAT = 3;

    private static final int LAYOUT_ACTIVITYNEWVIPSUB = 4;

    private static final int LAYOUT_ACTIVITYSPLASH = 5;

    private static final int LAYOUT_ACTIVITYWEBPAYMENT = 6;

    private static final int LAYOUT_APPTOAST = 7;

    private static final int LAYOUT_BOTTOMSELECTDIALOG = 8;

    private static final int LAYOUT_COINSTOREITEMLAYOUT = 9;

    private static final int LAYOUT_COINSTORELAYOUT = 10;

    private static final int LAYOUT_COINSTOREVIPLAYOUT = 11;

    private static final int LAYOUT_DIALOGACCOUNTINFO = 12;

    private static final int LAYOUT_DIALOGACCOUNTLOGIN = 13;

    private static final int LAYOUT_DIALOGBASE = 14;

    private static final int LAYOUT_DIALOGBASECENTER = 15;

    private static final int LAYOUT_DIALOGBLOCKUSER = 16;

    private static final int LAYOUT_DIALOGBLURREMINDER = 17;

    private static final int LAYOUT_DIALOGDELETEACCOUNTREMINDER = 18;

    private static final int LAYOUT_DIALOGDISTURBREMINDER = 19;

    private static final int LAYOUT_DIALOGFACEVIP = 20;

    private static final int LAYOUT_DIALOGLIVERECHARGE = 21;

    private static final int LAYOUT_DIALOGLOGOUTREMINDER = 22;

    private static final int LAYOUT_DIALOGMOBILEPHONE = 23;

    private static final int LAYOUT_DIALOGNOTIFYSETTING = 24;

    private static final int LAYOUT_DIALOGPROGRESS = 25;

    private static final int LAYOUT_DIALOGREPORT = 26;

    private static final int LAYOUT_DIALOGRESUBREMINDER = 27;

    private static final int LAYOUT_DIALOGREWARDNEWUSER = 28;

    private static final int LAYOUT_DIALOGSHARE = 29;

    private static final int LAYOUT_DIALOGSHOWCONFIRMPAY = 30;

    private static final int LAYOUT_DIALOGSHOWVIP = 31;

    private static final int LAYOUT_DIALOGVIPQUITREMINDER = 32;

    private static final int LAYOUT_FRAGMENTANCHORVIDEO = 33;

    private static final int LAYOUT_FRAGMENTBILLINGDETAIL = 34;

    private static final int LAYOUT_FRAGMENTCOMPLAINTS = 35;

    private static final int LAYOUT_FRAGMENTCONNECTING = 36;

    private static final int LAYOUT_FRAGMENTCONVERSATION = 37;

    private static final int LAYOUT_FRAGMENTCONVERSATIONCHAT = 38;

    private static final int LAYOUT_FRAGMENTDETAIL = 39;

    private static final int LAYOUT_FRAGMENTDISCOVERY = 40;

    private static final int LAYOUT_FRAGMENTENDCALLCONFIRM = 41;

    private static final int LAYOUT_FRAGMENTFACE = 42;

    private static final int LAYOUT_FRAGMENTFACECONNECT = 43;

    private static final int LAYOUT_FRAGMENTFACELIVE = 44;

    private static final int LAYOUT_FRAGMENTGIFT = 45;

    private static final int LAYOUT_FRAGMENTIMAGE = 46;

    private static final int LAYOUT_FRAGMENTLIVE = 47;

    private static final int LAYOUT_FRAGMENTLOGIN = 48;

    private static final int LAYOUT_FRAGMENTMESSAGES = 49;

    /**
     * 50 is the last id of the first group: (50 - 1) / 50 = 49 / 50 = 0, so getDataBinder sends it
     * to internalGetViewDataBinding0. Renumbering a constant across a multiple of 50 moves its
     * case into another switch method.
     */
    private static final int LAYOUT_FRAGMENTMINE = 50;

    /**
     * 51 opens the second group: (51 - 1) / 50 = 1, so its case has to live in
     * internalGetViewDataBinding1; a case for 51 placed in internalGetViewDataBinding0 would
     * compile but never be reached.
     */
    private static final int LAYOUT_FRAGMENTMOCKLIVE = 51;

    private static final int LAYOUT_FRAGMENTNEARBY = 52;

    private static final int LAYOUT_FRAGMENTPERMISSIONDIALOG = 53;

    private static final int LAYOUT_FRAGMENTPERMISSIONSETTINGSDIALOG = 54;

    private static final int LAYOUT_FRAGMENTSETTING = 55;

    private static final int LAYOUT_FRAGMENTSHOW = 56;

    private static final int LAYOUT_FRAGMENTTERMOFSERVICEDIALOG = 57;

    private static final int LAYOUT_FRAGMENTTEXTEDIT = 58;

    private static final int LAYOUT_FRAGMENTTIMGIFTS = 59;

    private static final int LAYOUT_FRAGMENTUSEREDIT = 60;

    private static final int LAYOUT_FRAGMENTVIDEOPHOTO = 61;

    private static final int LAYOUT_FRAGMENTWAITING = 62;

    private static final int LAYOUT_FRAGMENTWEBPAYCHANNELS = 63;

    private static final int LAYOUT_HEADERDETAIL = 64;

    private static final int LAYOUT_ITEMABOUTUSHEADER = 65;

    private static final int LAYOUT_ITEMABOUTUSVIEW = 66;

    private static final int LAYOUT_ITEMBLOCKEDUSER = 67;

    private static final int LAYOUT_ITEMCHATMSG = 68;

    private static final int LAYOUT_ITEMCOINSOUT = 69;

    private static final int LAYOUT_ITEMCONVERSATION = 70;

    private static final int LAYOUT_ITEMDETAILVIDEO = 71;

    private static final int LAYOUT_ITEMDISCOVERBANNER = 72;

    private static final int LAYOUT_ITEMDONOTDISTURBVIEW = 73;

    private static final int LAYOUT_ITEMFACE = 74;

    /**
     * 75 falls in the second group, (75 - 1) / 50 = 1. Its layout id is written as a literal
     * number in both lookup tables instead of through a layout id field like its neighbours, so
     * the two literals must change together.
     */
    private static final int LAYOUT_ITEMFIRSTRECHARGECOINSTORE = 75;

    private static final int LAYOUT_ITEMFRIEND = 76;

    private static final int LAYOUT_ITEMFRIENDREQUESTITEM = 77;

    private static final int LAYOUT_ITEMLANGUAGEHEADER = 78;

    private static final int LAYOUT_ITEMLANGUAGEMORE = 79;

    private static final int LAYOUT_ITEMNEARBY = 80;

    private static final int LAYOUT_ITEMONLINEFRIENDS = 81;

    private static final int LAYOUT_ITEMPAYCHANNEL = 82;

    private static final int LAYOUT_ITEMPERMISSIONSTATUS = 83;

    private static final int LAYOUT_ITEMRECEIVEDGIFT = 84;

    private static final int LAYOUT_ITEMRECHARGESUPPORT = 85;

    private static final int LAYOUT_ITEMSEARCH = 86;

    private static final int LAYOUT_ITEMSEARCHUSER = 87;

    private static final int LAYOUT_ITEMSETTINGVIEW = 88;

    private static final int LAYOUT_ITEMUSERINFO = 89;

    private static final int LAYOUT_ITEMUSERPHOTO = 90;

    private static final int LAYOUT_ITEMVIDEOHISTORY = 91;

    private static final int LAYOUT_ITEMWINDOWS = 92;

    private static final int LAYOUT_LAYOUTANCHORVIDEOLOCKED = 93;

    private static final int LAYOUT_LAYOUTAUTOHIDE = 94;

    private static final int LAYOUT_LAYOUTBILLINGDETAILVIEW = 95;

    private static final int LAYOUT_LAYOUTCARDCOVER = 96;

    private static final int LAYOUT_LAYOUTDEFAULTTITLE = 97;

    private static final int LAYOUT_LAYOUTHOMETAB = 98;

    private static final int LAYOUT_LAYOUTMESSAGEGIFT = 99;

    /**
     * 100 closes the second group: (100 - 1) / 50 = 99 / 50 = 1 with integer division, so it still
     * belongs to internalGetViewDataBinding1 and not to the third method.
     */
    private static final int LAYOUT_LAYOUTSEARCHTITLE = 100;

    /**
     * 101 opens the third group: (101 - 1) / 50 = 2, routed to internalGetViewDataBinding2.
     */
    private static final int LAYOUT_PROMPTDIALOG = 101;

    private static final int LAYOUT_RATINGDIALOG = 102;

    private static final int LAYOUT_REMAINTIMELAYOUT = 103;

    private static final int LAYOUT_TOOLBAR = 104;

    private static final int LAYOUT_VIDEOGIFTS = 105;

    private static final int LAYOUT_VIDEOMESSAGEINPUT = 106;

    private static final int LAYOUT_VIDEOPROPITEM = 107;

    private static final int LAYOUT_VIDEOWIDGETSFRAGMENT = 108;

    private static final int LAYOUT_VIEWALARM = 109;

    private static final int LAYOUT_VIEWCOUNTDOWN = 110;

    private static final int LAYOUT_VIEWITEMLIVEDIALOGRECHARGE = 111;

    private static final int LAYOUT_VIEWITEMLIVEFIRSTRECHARGE = 112;

    private static final int LAYOUT_VIEWTRUMPETQUEUE = 113;

    /**
     * 114 is in the third group, (114 - 1) / 50 = 2; like internal id 75, its layout id appears as
     * a literal number in both lookup tables.
     */
    private static final int LAYOUT_VIEWUSERITEM = 114;

    private static final int LAYOUT_VIEWWINDOWS = 115;

    private static final int LAYOUT_VIPSUBITEMLAYOUT = 116;

    private static final int LAYOUT_VIPSUBSCRIBELAYOUT = 117;

    private static final int LAYOUT_VIPTOPPAGER = 118;

    /**
     * 119 is the highest internal id; (119 - 1) / 50 = 2. The routing switch in getDataBinder has
     * no case 3, so an id from 151 upward would fall through and getDataBinder would return null;
     * a fourth switch method and a case 3 are needed before ids reach that point.
     */
    private static final int LAYOUT_WEBVIEWLAYOUT = 119;

    /**
     * The initial capacity equals the 115 entries put below. Adding entries still works, because
     * the array grows, and a second put with the same resource id replaces the earlier internal
     * id.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(115);

    static {
        // Each put keys the table by the layout id that callers pass as layoutId to getDataBinder
        // and stores the internal id that selects the switch case. SparseIntArray keeps its keys
        // sorted and finds them by binary search, so the order of these puts has no effect on
        // lookups, and each lookup costs about seven comparisons for a table of this size.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.a4, LAYOUT_ACTIVITYCOUNTDOWN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.a5, LAYOUT_ACTIVITYHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.a7, LAYOUT_ACTIVITYMESSAGECHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.a8, LAYOUT_ACTIVITYNEWVIPSUB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.a_, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ab, LAYOUT_ACTIVITYWEBPAYMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ac, LAYOUT_APPTOAST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ae, LAYOUT_BOTTOMSELECTDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ao, LAYOUT_COINSTOREITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ap, LAYOUT_COINSTORELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.aq, LAYOUT_COINSTOREVIPLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.bg, LAYOUT_DIALOGACCOUNTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.bh, LAYOUT_DIALOGACCOUNTLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.bi, LAYOUT_DIALOGBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.bj, LAYOUT_DIALOGBASECENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.bk, LAYOUT_DIALOGBLOCKUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.bl, LAYOUT_DIALOGBLURREMINDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.bm, LAYOUT_DIALOGDELETEACCOUNTREMINDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.bn, LAYOUT_DIALOGDISTURBREMINDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.bo, LAYOUT_DIALOGFACEVIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.bq, LAYOUT_DIALOGLIVERECHARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.br, LAYOUT_DIALOGLOGOUTREMINDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.bs, LAYOUT_DIALOGMOBILEPHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.bt, LAYOUT_DIALOGNOTIFYSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.bv, LAYOUT_DIALOGREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.bw, LAYOUT_DIALOGRESUBREMINDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.bx, LAYOUT_DIALOGREWARDNEWUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.bz, LAYOUT_DIALOGSHOWCONFIRMPAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.c0, LAYOUT_DIALOGSHOWVIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.c2, LAYOUT_DIALOGVIPQUITREMINDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ca, LAYOUT_FRAGMENTANCHORVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cb, LAYOUT_FRAGMENTBILLINGDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cc, LAYOUT_FRAGMENTCOMPLAINTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cd, LAYOUT_FRAGMENTCONNECTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cf, LAYOUT_FRAGMENTCONVERSATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cg, LAYOUT_FRAGMENTCONVERSATIONCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ch, LAYOUT_FRAGMENTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ci, LAYOUT_FRAGMENTDISCOVERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cj, LAYOUT_FRAGMENTENDCALLCONFIRM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ck, LAYOUT_FRAGMENTFACE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cl, LAYOUT_FRAGMENTFACECONNECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cm, LAYOUT_FRAGMENTFACELIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cn, LAYOUT_FRAGMENTGIFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.co, LAYOUT_FRAGMENTIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cp, LAYOUT_FRAGMENTLIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cq, LAYOUT_FRAGMENTLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cr, LAYOUT_FRAGMENTMESSAGES);
        // Stores internal id 50, the last one served by internalGetViewDataBinding0; the next put
        // already lands in the second group.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cs, LAYOUT_FRAGMENTMINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ct, LAYOUT_FRAGMENTMOCKLIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cu, LAYOUT_FRAGMENTNEARBY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cv, LAYOUT_FRAGMENTPERMISSIONDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cw, LAYOUT_FRAGMENTPERMISSIONSETTINGSDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cy, LAYOUT_FRAGMENTSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.cz, LAYOUT_FRAGMENTSHOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.d0, LAYOUT_FRAGMENTTERMOFSERVICEDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.d1, LAYOUT_FRAGMENTTEXTEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.d3, LAYOUT_FRAGMENTTIMGIFTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.d4, LAYOUT_FRAGMENTUSEREDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.d5, LAYOUT_FRAGMENTVIDEOPHOTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.d6, LAYOUT_FRAGMENTWAITING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.d7, LAYOUT_FRAGMENTWEBPAYCHANNELS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.d8, LAYOUT_HEADERDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.dc, LAYOUT_ITEMABOUTUSHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.dd, LAYOUT_ITEMABOUTUSVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.de, LAYOUT_ITEMBLOCKEDUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.dg, LAYOUT_ITEMCHATMSG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.dh, LAYOUT_ITEMCOINSOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.di, LAYOUT_ITEMCONVERSATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.dk, LAYOUT_ITEMDETAILVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.dl, LAYOUT_ITEMDISCOVERBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.dm, LAYOUT_ITEMDONOTDISTURBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.dn, LAYOUT_ITEMFACE);
        // The key is a literal number instead of a layout id field; the same number is stored for
        // the tag "layout/item_first_recharge_coin_store_0" in InnerLayoutIdLookup, and the two
        // must stay equal for getLayoutId and getDataBinder to agree on this layout.
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131493043, LAYOUT_ITEMFIRSTRECHARGECOINSTORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.dp, LAYOUT_ITEMFRIEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ds, LAYOUT_ITEMLANGUAGEHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.dt, LAYOUT_ITEMLANGUAGEMORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.du, LAYOUT_ITEMNEARBY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.dv, LAYOUT_ITEMONLINEFRIENDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.dw, LAYOUT_ITEMPAYCHANNEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.dx, LAYOUT_ITEMPERMISSIONSTATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.dy, LAYOUT_ITEMRECEIVEDGIFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.dz, LAYOUT_ITEMRECHARGESUPPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.e0, LAYOUT_ITEMSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.e1, LAYOUT_ITEMSEARCHUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.e2, LAYOUT_ITEMSETTINGVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.e3, LAYOUT_ITEMUSERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.e4, LAYOUT_ITEMUSERPHOTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.e5, LAYOUT_ITEMVIDEOHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.e6, LAYOUT_ITEMWINDOWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.e7, LAYOUT_LAYOUTANCHORVIDEOLOCKED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.e9, LAYOUT_LAYOUTBILLINGDETAILVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.e_, LAYOUT_LAYOUTCARDCOVER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ea, LAYOUT_LAYOUTDEFAULTTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ee, LAYOUT_LAYOUTHOMETAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.eh, LAYOUT_LAYOUTMESSAGEGIFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ei, LAYOUT_LAYOUTSEARCHTITLE);
        // From this put on, the stored internal ids exceed 100 and are served by
        // internalGetViewDataBinding2.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.h6, LAYOUT_PROMPTDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.h7, LAYOUT_RATINGDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.h8, LAYOUT_REMAINTIMELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.hx, LAYOUT_TOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.i6, LAYOUT_VIDEOGIFTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.i7, LAYOUT_VIDEOMESSAGEINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.i8, LAYOUT_VIDEOPROPITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.i9, LAYOUT_VIDEOWIDGETSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.i_, LAYOUT_VIEWALARM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ia, LAYOUT_VIEWCOUNTDOWN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ic, LAYOUT_VIEWITEMLIVEDIALOGRECHARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.id, LAYOUT_VIEWITEMLIVEFIRSTRECHARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ie, LAYOUT_VIEWTRUMPETQUEUE);
        // Another literal key; it must equal the number stored for "layout/view_user_item_0" in
        // InnerLayoutIdLookup, otherwise a view found by getLayoutId would get null from
        // getDataBinder.
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131493219, LAYOUT_VIEWUSERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ig, LAYOUT_VIEWWINDOWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ih, LAYOUT_VIPSUBITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ii, LAYOUT_VIPSUBSCRIBELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ij, LAYOUT_VIPTOPPAGER);
        // The static block runs once, when the class is initialized, so the table is complete
        // before any getDataBinder call can read it; nothing in this class writes to it
        // afterwards.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorreto.chat.R.layout.ik, LAYOUT_WEBVIEWLAYOUT);
    }

    /**
     * Handles internal ids 1 to 50. Each case compares the view's tag with one exact string and,
     * on a match, builds its binding from the component and root view; on any other tag it throws
     * IllegalArgumentException naming the expected layout and the tag received. An id with no case
     * falls out of the switch to the null return.
     */
    private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
            View view, int internalId, Object tag) {
        // internalId comes from INTERNAL_LAYOUT_ID_LOOKUP, so it is one of the LAYOUT_ constants,
        // and getDataBinder has already rejected a null tag before calling here.
        switch(internalId) {
                case  LAYOUT_ACTIVITYCOUNTDOWN: {
                    // The literal is the receiver of equals, so a tag of another type, such as an
                    // Integer, simply compares false and reaches the throw below instead of
                    // failing with a ClassCastException.
                    if ("layout/activity_countdown_0".equals(tag)) {
                        // A new binding object is created on each call; this mapper caches
                        // nothing, so calling getDataBinder twice for one view constructs two
                        // binding objects.
                        return new VideoCardBinding(component, view);
                    }
                    // The message joins the layout name with the received tag by string
                    // concatenation; a tag of "layout/activity_home_0" passed with this internal
                    // id would produce "The tag for activity_countdown is invalid. Received:
                    // layout/activity_home_0", which shows the view carries the tag of a different
                    // layout.
                    throw new IllegalArgumentException("The tag for activity_countdown is invalid. Received: " + tag);
                }
                // The match is exact and case-sensitive: "layout/activity_home_1" or
                // "Layout/activity_home_0" fails equals and ends in the IllegalArgumentException
                // below.
                case  LAYOUT_ACTIVITYHOME: {
                    if ("layout/activity_home_0".equals(tag)) {
                        return new HomeBottomBinding(component, view);
                    }
                    // IllegalArgumentException is unchecked and is not caught in getDataBinder, so
                    // it reaches whoever asked for the binding.
                    throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMESSAGECHAT: {
                    if ("layout/activity_message_chat_0".equals(tag)) {
                        return new FrameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_message_chat is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYNEWVIPSUB: {
                    if ("layout/activity_new_vip_sub_0".equals(tag)) {
                        return new PageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_new_vip_sub is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASH: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new ContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWEBPAYMENT: {
                    if ("layout/activity_web_payment_0".equals(tag)) {
                        return new ProgressToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web_payment is invalid. Received: " + tag);
                }
                case  LAYOUT_APPTOAST: {
                    if ("layout/app_toast_0".equals(tag)) {
                        return new CardItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for app_toast is invalid. Received: " + tag);
                }
                case  LAYOUT_BOTTOMSELECTDIALOG: {
                    if ("layout/bottom_select_dialog_0".equals(tag)) {
                        return new LinearContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_select_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_COINSTOREITEMLAYOUT: {
                    if ("layout/coin_store_item_layout_0".equals(tag)) {
                        return new InfoPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for coin_store_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COINSTORELAYOUT: {
                    if ("layout/coin_store_layout_0".equals(tag)) {
                        return new ListPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for coin_store_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COINSTOREVIPLAYOUT: {
                    if ("layout/coin_store_vip_layout_0".equals(tag)) {
                        return new MineBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for coin_store_vip_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGACCOUNTINFO: {
                    if ("layout/dialog_account_info_0".equals(tag)) {
                        return new ListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_account_info is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGACCOUNTLOGIN: {
                    if ("layout/dialog_account_login_0".equals(tag)) {
                        return new InputBarBinding3(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_account_login is invalid. Received: " + tag);
                }
                // The tag check is what ties a layout id to its binding class; a view from another
                // layout given this layout id is refused here instead of being bound by a class
                // that does not fit its views.
                case  LAYOUT_DIALOGBASE: {
                    if ("layout/dialog_base_0".equals(tag)) {
                        return new FrameContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_base is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGBASECENTER: {
                    if ("layout/dialog_base_center_0".equals(tag)) {
                        return new LiveStatusBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_base_center is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGBLOCKUSER: {
                    if ("layout/dialog_block_user_0".equals(tag)) {
                        return new UserCardBinding3Impl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_block_user is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGBLURREMINDER: {
                    if ("layout/dialog_blur_reminder_0".equals(tag)) {
                        return new ItemFilterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_blur_reminder is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGDELETEACCOUNTREMINDER: {
                    if ("layout/dialog_delete_account_reminder_0".equals(tag)) {
                        return new EditInputBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_delete_account_reminder is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGDISTURBREMINDER: {
                    if ("layout/dialog_disturb_reminder_0".equals(tag)) {
                        return new ContentItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_disturb_reminder is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGFACEVIP: {
                    if ("layout/dialog_face_vip_0".equals(tag)) {
                        return new ItemHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_face_vip is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGLIVERECHARGE: {
                    if ("layout/dialog_live_recharge_0".equals(tag)) {
                        return new ChatListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_live_recharge is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGLOGOUTREMINDER: {
                    if ("layout/dialog_logout_reminder_0".equals(tag)) {
                        return new TextGroupBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_logout_reminder is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGMOBILEPHONE: {
                    if ("layout/dialog_mobile_phone_0".equals(tag)) {
                        return new InputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_mobile_phone is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGNOTIFYSETTING: {
                    if ("layout/dialog_notify_setting_0".equals(tag)) {
                        return new SimpleItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_notify_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGREPORT: {
                    if ("layout/dialog_report_0".equals(tag)) {
                        return new EditProfileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_report is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGRESUBREMINDER: {
                    if ("layout/dialog_resub_reminder_0".equals(tag)) {
                        return new TextRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_resub_reminder is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGREWARDNEWUSER: {
                    if ("layout/dialog_reward_new_user_0".equals(tag)) {
                        return new ImageItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_reward_new_user is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSHOWCONFIRMPAY: {
                    if ("layout/dialog_show_confirm_pay_0".equals(tag)) {
                        return new ItemSimpleTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_show_confirm_pay is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSHOWVIP: {
                    if ("layout/dialog_show_vip_0".equals(tag)) {
                        return new MessageItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_show_vip is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGVIPQUITREMINDER: {
                    if ("layout/dialog_vip_quit_reminder_0".equals(tag)) {
                        return new FrameTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_vip_quit_reminder is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTANCHORVIDEO: {
                    if ("layout/fragment_anchor_video_0".equals(tag)) {
                        return new VideoPlayerBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_anchor_video is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBILLINGDETAIL: {
                    if ("layout/fragment_billing_detail_0".equals(tag)) {
                        return new TabPagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_billing_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOMPLAINTS: {
                    if ("layout/fragment_complaints_0".equals(tag)) {
                        return new SettingsFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_complaints is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCONNECTING: {
                    if ("layout/fragment_connecting_0".equals(tag)) {
                        return new LiveRoomBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_connecting is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCONVERSATION: {
                    if ("layout/fragment_conversation_0".equals(tag)) {
                        return new LiveActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_conversation is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCONVERSATIONCHAT: {
                    if ("layout/fragment_conversation_chat_0".equals(tag)) {
                        return new ChatBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_conversation_chat is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDETAIL: {
                    if ("layout/fragment_detail_0".equals(tag)) {
                        return new DetailActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDISCOVERY: {
                    if ("layout/fragment_discovery_0".equals(tag)) {
                        return new FragmentHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_discovery is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTENDCALLCONFIRM: {
                    if ("layout/fragment_end_call_confirm_0".equals(tag)) {
                        return new ItemDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_end_call_confirm is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFACE: {
                    if ("layout/fragment_face_0".equals(tag)) {
                        return new VideoCardBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_face is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFACECONNECT: {
                    if ("layout/fragment_face_connect_0".equals(tag)) {
                        return new LiveControlsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_face_connect is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFACELIVE: {
                    if ("layout/fragment_face_live_0".equals(tag)) {
                        return new ContainerBindingImpl2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_face_live is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTGIFT: {
                    if ("layout/fragment_gift_0".equals(tag)) {
                        return new CircleIndicatorPagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_gift is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTIMAGE: {
                    if ("layout/fragment_image_0".equals(tag)) {
                        return new PhotoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLIVE: {
                    if ("layout/fragment_live_0".equals(tag)) {
                        return new MainFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOGIN: {
                    if ("layout/fragment_login_0".equals(tag)) {
                        return new MenuBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMESSAGES: {
                    if ("layout/fragment_messages_0".equals(tag)) {
                        return new TabsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_messages is invalid. Received: " + tag);
                }
                // Internal id 50 is the last case reachable in this method; the case labels follow
                // the constants' numeric order, which keeps each method's range easy to check
                // against the (id - 1) / 50 routing.
                case  LAYOUT_FRAGMENTMINE: {
                    if ("layout/fragment_mine_0".equals(tag)) {
                        return new ScrollContentBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
                }
        }
        // Reached only when internalId matches none of the cases above; getDataBinder returns this
        // null unchanged, so the caller sees the layout as unsupported instead of getting an
        // exception.
        return null;
    }

    /**
     * Handles internal ids 51 to 100 with the same tag check and exception as
     * internalGetViewDataBinding0; only the set of cases differs.
     */
    private  final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
            View view, int internalId, Object tag) {
        // getDataBinder passes only ids whose (id - 1) / 50 equals 1, so the cases here run from
        // 51 to 100.
        switch(internalId) {
                case  LAYOUT_FRAGMENTMOCKLIVE: {
                    if ("layout/fragment_mock_live_0".equals(tag)) {
                        return new LiveConversationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mock_live is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNEARBY: {
                    if ("layout/fragment_near_by_0".equals(tag)) {
                        return new FragmentNearByBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_near_by is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPERMISSIONDIALOG: {
                    if ("layout/fragment_permission_dialog_0".equals(tag)) {
                        return new DialogBinding3Impl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_permission_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPERMISSIONSETTINGSDIALOG: {
                    if ("layout/fragment_permission_settings_dialog_0".equals(tag)) {
                        return new DialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_permission_settings_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETTING: {
                    if ("layout/fragment_setting_0".equals(tag)) {
                        return new ToolbarListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSHOW: {
                    if ("layout/fragment_show_0".equals(tag)) {
                        return new GameMachineBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_show is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTERMOFSERVICEDIALOG: {
                    if ("layout/fragment_term_of_service_dialog_0".equals(tag)) {
                        return new CardScrollBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_term_of_service_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTEXTEDIT: {
                    if ("layout/fragment_text_edit_0".equals(tag)) {
                        return new ToolbarInputBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_text_edit is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTIMGIFTS: {
                    if ("layout/fragment_tim_gifts_0".equals(tag)) {
                        return new GiftMessageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tim_gifts is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTUSEREDIT: {
                    if ("layout/fragment_user_edit_0".equals(tag)) {
                        return new ContactItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_user_edit is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTVIDEOPHOTO: {
                    if ("layout/fragment_video_photo_0".equals(tag)) {
                        return new BannerPagerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video_photo is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWAITING: {
                    if ("layout/fragment_waiting_0".equals(tag)) {
                        return new WaitingScreenBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_waiting is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWEBPAYCHANNELS: {
                    if ("layout/fragment_web_pay_channels_0".equals(tag)) {
                        return new PageListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_web_pay_channels is invalid. Received: " + tag);
                }
                case  LAYOUT_HEADERDETAIL: {
                    if ("layout/header_detail_0".equals(tag)) {
                        return new FragmentProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for header_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMABOUTUSHEADER: {
                    if ("layout/item_about_us_header_0".equals(tag)) {
                        return new ThreeTextItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_about_us_header is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMABOUTUSVIEW: {
                    if ("layout/item_about_us_view_0".equals(tag)) {
                        return new DialogBinding2Impl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_about_us_view is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMBLOCKEDUSER: {
                    if ("layout/item_blocked_user_0".equals(tag)) {
                        return new AvatarFrameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_blocked_user is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHATMSG: {
                    if ("layout/item_chat_msg_0".equals(tag)) {
                        return new TextBannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_chat_msg is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCOINSOUT: {
                    if ("layout/item_coins_out_0".equals(tag)) {
                        return new CardItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_coins_out is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCONVERSATION: {
                    if ("layout/item_conversation_0".equals(tag)) {
                        return new AvatarItemBindingImpl2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_conversation is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDETAILVIDEO: {
                    if ("layout/item_detail_video_0".equals(tag)) {
                        return new AvatarItemBinding4(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_detail_video is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDISCOVERBANNER: {
                    if ("layout/item_discover_banner_0".equals(tag)) {
                        return new SvgaAvatarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_discover_banner is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDONOTDISTURBVIEW: {
                    if ("layout/item_do_not_disturb_view_0".equals(tag)) {
                        return new SwitchRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_do_not_disturb_view is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMFACE: {
                    if ("layout/item_face_0".equals(tag)) {
                        return new LiveCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_face is invalid. Received: " + tag);
                }
                // Reached for the layout whose key in INTERNAL_LAYOUT_ID_LOOKUP is a literal
                // number; if that literal stopped matching the layout id the caller passes, the
                // lookup would miss and getDataBinder would return null before this case could
                // run.
                case  LAYOUT_ITEMFIRSTRECHARGECOINSTORE: {
                    if ("layout/item_first_recharge_coin_store_0".equals(tag)) {
                        return new ChatPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_first_recharge_coin_store is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMFRIEND: {
                    if ("layout/item_friend_0".equals(tag)) {
                        return new AvatarItemBinding2Impl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_friend is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLANGUAGEHEADER: {
                    if ("layout/item_language_header_0".equals(tag)) {
                        return new LanguageHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_language_header is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLANGUAGEMORE: {
                    if ("layout/item_language_more_0".equals(tag)) {
                        return new ItemLanguageMoreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_language_more is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMNEARBY: {
                    if ("layout/item_near_by_0".equals(tag)) {
                        return new ProfileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_near_by is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMONLINEFRIENDS: {
                    if ("layout/item_online_friends_0".equals(tag)) {
                        return new RoundedCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_online_friends is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPAYCHANNEL: {
                    if ("layout/item_pay_channel_0".equals(tag)) {
                        return new AvatarTextBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_pay_channel is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPERMISSIONSTATUS: {
                    if ("layout/item_permission_status_0".equals(tag)) {
                        return new LinearItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_permission_status is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMRECEIVEDGIFT: {
                    if ("layout/item_received_gift_0".equals(tag)) {
                        return new AvatarLabelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_received_gift is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMRECHARGESUPPORT: {
                    if ("layout/item_recharge_support_0".equals(tag)) {
                        return new RoundedAvatarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_recharge_support is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSEARCH: {
                    if ("layout/item_search_0".equals(tag)) {
                        return new ItemSearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSEARCHUSER: {
                    if ("layout/item_search_user_0".equals(tag)) {
                        return new ItemMessageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search_user is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSETTINGVIEW: {
                    if ("layout/item_setting_view_0".equals(tag)) {
                        return new VoiceItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_setting_view is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMUSERINFO: {
                    if ("layout/item_user_info_0".equals(tag)) {
                        return new ChatItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_user_info is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMUSERPHOTO: {
                    if ("layout/item_user_photo_0".equals(tag)) {
                        return new PhotoItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_user_photo is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMVIDEOHISTORY: {
                    if ("layout/item_video_history_0".equals(tag)) {
                        return new UserCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_video_history is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMWINDOWS: {
                    if ("layout/item_windows_0".equals(tag)) {
                        return new VideoPlayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_windows is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTANCHORVIDEOLOCKED: {
                    if ("layout/layout_anchor_video_locked_0".equals(tag)) {
                        return new GalleryItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_anchor_video_locked is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTBILLINGDETAILVIEW: {
                    if ("layout/layout_billing_detail_view_0".equals(tag)) {
                        return new ItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_billing_detail_view is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCARDCOVER: {
                    if ("layout/layout_card_cover_0".equals(tag)) {
                        return new ProfileHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_card_cover is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTDEFAULTTITLE: {
                    if ("layout/layout_default_title_0".equals(tag)) {
                        return new ToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_default_title is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTHOMETAB: {
                    if ("layout/layout_home_tab_0".equals(tag)) {
                        return new RecyclerPageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_home_tab is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTMESSAGEGIFT: {
                    if ("layout/layout_message_gift_0".equals(tag)) {
                        return new TabPagerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_message_gift is invalid. Received: " + tag);
                }
                // Internal id 100, the last in this group; getDataBinder computes 99 / 50 = 1 for
                // it.
                case  LAYOUT_LAYOUTSEARCHTITLE: {
                    if ("layout/layout_search_title_0".equals(tag)) {
                        return new InputBarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_search_title is invalid. Received: " + tag);
                }
        }
        // Same fall-through as the first method: an id routed to this group that has no case
        // yields null.
        return null;
    }

    /**
     * Handles internal ids from 101 on; the constants stop at 119, so this method uses 19 of the
     * 50 ids its group could hold.
     */
    private  final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
            View view, int internalId, Object tag) {
        // The switch has no default; any id without a case falls through to the null return
        // instead of throwing.
        switch(internalId) {
                case  LAYOUT_PROMPTDIALOG: {
                    if ("layout/prompt_dialog_0".equals(tag)) {
                        return new AvatarItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for prompt_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_RATINGDIALOG: {
                    if ("layout/rating_dialog_0".equals(tag)) {
                        return new ChatInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rating_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_REMAINTIMELAYOUT: {
                    if ("layout/remain_time_layout_0".equals(tag)) {
                        return new CountDownViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for remain_time_layout is invalid. Received: " + tag);
                }
                // Full path for this layout: getLayoutId maps "layout/toolbar_0" to its layout id,
                // INTERNAL_LAYOUT_ID_LOOKUP maps that to 104, and (104 - 1) / 50 = 2 brings the
                // call to this method and case.
                case  LAYOUT_TOOLBAR: {
                    if ("layout/toolbar_0".equals(tag)) {
                        return new ImageTextItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
                }
                case  LAYOUT_VIDEOGIFTS: {
                    if ("layout/video_gifts_0".equals(tag)) {
                        return new LiveTabBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for video_gifts is invalid. Received: " + tag);
                }
                case  LAYOUT_VIDEOMESSAGEINPUT: {
                    if ("layout/video_message_input_0".equals(tag)) {
                        return new TranslateInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for video_message_input is invalid. Received: " + tag);
                }
                case  LAYOUT_VIDEOPROPITEM: {
                    if ("layout/video_prop_item_0".equals(tag)) {
                        return new ImageProgressBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for video_prop_item is invalid. Received: " + tag);
                }
                case  LAYOUT_VIDEOWIDGETSFRAGMENT: {
                    if ("layout/video_widgets_fragment_0".equals(tag)) {
                        return new BannerIndicatorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for video_widgets_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWALARM: {
                    if ("layout/view_alarm_0".equals(tag)) {
                        return new ImageTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_alarm is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWCOUNTDOWN: {
                    if ("layout/view_count_down_0".equals(tag)) {
                        return new LottieItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_count_down is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWITEMLIVEDIALOGRECHARGE: {
                    if ("layout/view_item_live_dialog_recharge_0".equals(tag)) {
                        return new ItemButtonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_live_dialog_recharge is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWITEMLIVEFIRSTRECHARGE: {
                    if ("layout/view_item_live_first_recharge_0".equals(tag)) {
                        return new ItemTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_live_first_recharge is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWTRUMPETQUEUE: {
                    if ("layout/view_trumpet_queue_0".equals(tag)) {
                        return new ScrollTabsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_trumpet_queue is invalid. Received: " + tag);
                }
                // This layout's key is a literal number in INTERNAL_LAYOUT_ID_LOOKUP; a mismatch
                // there means this case is never reached and getDataBinder returns null for the
                // layout.
                case  LAYOUT_VIEWUSERITEM: {
                    if ("layout/view_user_item_0".equals(tag)) {
                        return new ItemCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_user_item is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWWINDOWS: {
                    if ("layout/view_windows_0".equals(tag)) {
                        return new WindowsPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_windows is invalid. Received: " + tag);
                }
                case  LAYOUT_VIPSUBITEMLAYOUT: {
                    if ("layout/vip_sub_item_layout_0".equals(tag)) {
                        return new CardListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for vip_sub_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_VIPSUBSCRIBELAYOUT: {
                    if ("layout/vip_subscribe_layout_0".equals(tag)) {
                        return new BadgeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for vip_subscribe_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_VIPTOPPAGER: {
                    if ("layout/vip_top_pager_0".equals(tag)) {
                        return new AvatarItemBindingImpl3(component, view);
                    }
                    throw new IllegalArgumentException("The tag for vip_top_pager is invalid. Received: " + tag);
                }
                // A layout added after this one would get internal id 120, still in this method
                // since (120 - 1) / 50 = 2.
                case  LAYOUT_WEBVIEWLAYOUT: {
                    if ("layout/webview_layout_0".equals(tag)) {
                        return new WebPageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for webview_layout is invalid. Received: " + tag);
                }
        }
        // Same null fall-through as the other two switch methods.
        return null;
    }

    /**
     * Looks up the layout id, requires the root view to carry a tag, and hands the work to one of
     * three switch methods chosen by the internal id. It returns null when the layout id is
     * unknown and throws when the tag is missing or does not match the layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, which the next check treats as an
        // unknown layout, so any layout id not put in the static block gets null back.
        int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Every stored value is a positive constant, so this test only separates found ids from
        // missing ones.
        if (internalId > 0) {
            // The tag is read only after the layout is known, so views of unknown layouts are
            // never checked and never throw here.
            Object tag = view.getTag();
            // A view without a tag cannot match any expected string, so it fails here with a plain
            // RuntimeException, unlike the IllegalArgumentException the switch methods throw for a
            // wrong tag.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // bindings are split into groups of 50 internal ids per method
            switch((internalId - 1) / 50) {
                // Example: internal id 37 gives (37 - 1) / 50 = 0 and lands here, where its case
                // expects the tag "layout/fragment_conversation_0".
                case 0: {
                    return internalGetViewDataBinding0(component, view, internalId, tag);
                }
                // Example: internal id 88 gives 87 / 50 = 1 and is handled by
                // internalGetViewDataBinding1.
                case 1: {
                    return internalGetViewDataBinding1(component, view, internalId, tag);
                }
                // Example: internal id 110 gives 109 / 50 = 2 and is handled by
                // internalGetViewDataBinding2.
                case 2: {
                    return internalGetViewDataBinding2(component, view, internalId, tag);
                }
            }
        }
        // Reached for unknown layout ids and for a group number with no case; the routing switch
        // has no default, so both paths end at this null.
        return null;
    }

    /**
     * Variant for bindings built from several root views. It returns null for a null or empty
     * array, throws when the first view of a known layout has no tag, and otherwise returns null,
     * since it calls none of the switch methods.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {

        // Guards views[0] below; without it an empty array would throw
        // ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same lookup as the single-view variant; the result only decides whether the tag is
        // checked.
        int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (internalId > 0) {
            // Only the first view's tag is read; the other views in the array are not examined.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here, so this mapper never builds a binding from a
        // view array.
        return null;
    }

    /**
     * Returns the other mappers this one relies on: one entry, a new instance of the base adapters
     * mapper from the androidx data binding library, created on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single add below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The fully qualified name is needed because that class has the same simple name,
        // DataBinderMapperImpl, as this one.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // A new list is returned on each call, so a caller that changes it does not affect later
        // calls.
        return result;
    }

    /**
     * Returns the layout id for a root tag such as "layout/rating_dialog_0", or 0 when the tag
     * belongs to no layout of this mapper. DataBindingUtil.bind uses it to find the layout of a
     * view that was inflated without the binding.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same value used for any tag not in the table.
        if (tag == null) {
            return 0;
        }
        // The first access to InnerLayoutIdLookup initializes that nested class and runs its
        // static block, so its 115-entry map is built only when a tag lookup is first needed.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The Integer is unboxed only after the null check, since unboxing null would throw
        // NullPointerException; 0 tells the caller the tag is not one of this mapper's layouts.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Names the variable ids the bindings use: 0 is "all properties" and 1 is the viewModel
     * variable of the live screens' bindings.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id it does not hold, so any id other than 0 and 1
        // yields null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        // The result may be null, and callers must allow for that.
        return tmpVal;
    }

    /**
     * As a nested class, its static block runs on first use, which here is the first call to
     * convertBrIdToString.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 2 fits the two puts below.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "viewModel");
        }
    }

    /**
     * Maps each root tag string to its layout id, the reverse of the path from layout id through
     * INTERNAL_LAYOUT_ID_LOOKUP to the tag a switch case expects. Every string here must equal the
     * literal tested in the matching case, or a view found through getLayoutId would then fail the
     * tag check in getDataBinder.
     */
    private static class InnerLayoutIdLookup {
        /**
         * With the default load factor of 0.75, a requested capacity of 115 becomes a 128-slot
         * table with a threshold of 96, so the 97th put below resizes it once to 256 slots.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(115);

        static {
            // Keys have the same form as the tags tested in the switch methods: "layout/", the
            // layout name, then "_0"; the value is the same layout id used as a key in
            // INTERNAL_LAYOUT_ID_LOOKUP.
            sKeys.put("layout/activity_countdown_0", com.lorreto.chat.R.layout.a4);
            sKeys.put("layout/activity_home_0", com.lorreto.chat.R.layout.a5);
            sKeys.put("layout/activity_message_chat_0", com.lorreto.chat.R.layout.a7);
            sKeys.put("layout/activity_new_vip_sub_0", com.lorreto.chat.R.layout.a8);
            sKeys.put("layout/activity_splash_0", com.lorreto.chat.R.layout.a_);
            sKeys.put("layout/activity_web_payment_0", com.lorreto.chat.R.layout.ab);
            sKeys.put("layout/app_toast_0", com.lorreto.chat.R.layout.ac);
            sKeys.put("layout/bottom_select_dialog_0", com.lorreto.chat.R.layout.ae);
            sKeys.put("layout/coin_store_item_layout_0", com.lorreto.chat.R.layout.ao);
            sKeys.put("layout/coin_store_layout_0", com.lorreto.chat.R.layout.ap);
            sKeys.put("layout/coin_store_vip_layout_0", com.lorreto.chat.R.layout.aq);
            sKeys.put("layout/dialog_account_info_0", com.lorreto.chat.R.layout.bg);
            sKeys.put("layout/dialog_account_login_0", com.lorreto.chat.R.layout.bh);
            sKeys.put("layout/dialog_base_0", com.lorreto.chat.R.layout.bi);
            sKeys.put("layout/dialog_base_center_0", com.lorreto.chat.R.layout.bj);
            sKeys.put("layout/dialog_block_user_0", com.lorreto.chat.R.layout.bk);
            sKeys.put("layout/dialog_blur_reminder_0", com.lorreto.chat.R.layout.bl);
            sKeys.put("layout/dialog_delete_account_reminder_0", com.lorreto.chat.R.layout.bm);
            sKeys.put("layout/dialog_disturb_reminder_0", com.lorreto.chat.R.layout.bn);
            sKeys.put("layout/dialog_face_vip_0", com.lorreto.chat.R.layout.bo);
            sKeys.put("layout/dialog_live_recharge_0", com.lorreto.chat.R.layout.bq);
            sKeys.put("layout/dialog_logout_reminder_0", com.lorreto.chat.R.layout.br);
            sKeys.put("layout/dialog_mobile_phone_0", com.lorreto.chat.R.layout.bs);
            sKeys.put("layout/dialog_notify_setting_0", com.lorreto.chat.R.layout.bt);
            sKeys.put("layout/dialog_report_0", com.lorreto.chat.R.layout.bv);
            sKeys.put("layout/dialog_resub_reminder_0", com.lorreto.chat.R.layout.bw);
            sKeys.put("layout/dialog_reward_new_user_0", com.lorreto.chat.R.layout.bx);
            sKeys.put("layout/dialog_show_confirm_pay_0", com.lorreto.chat.R.layout.bz);
            sKeys.put("layout/dialog_show_vip_0", com.lorreto.chat.R.layout.c0);
            sKeys.put("layout/dialog_vip_quit_reminder_0", com.lorreto.chat.R.layout.c2);
            sKeys.put("layout/fragment_anchor_video_0", com.lorreto.chat.R.layout.ca);
            sKeys.put("layout/fragment_billing_detail_0", com.lorreto.chat.R.layout.cb);
            sKeys.put("layout/fragment_complaints_0", com.lorreto.chat.R.layout.cc);
            sKeys.put("layout/fragment_connecting_0", com.lorreto.chat.R.layout.cd);
            sKeys.put("layout/fragment_conversation_0", com.lorreto.chat.R.layout.cf);
            sKeys.put("layout/fragment_conversation_chat_0", com.lorreto.chat.R.layout.cg);
            sKeys.put("layout/fragment_detail_0", com.lorreto.chat.R.layout.ch);
            sKeys.put("layout/fragment_discovery_0", com.lorreto.chat.R.layout.ci);
            sKeys.put("layout/fragment_end_call_confirm_0", com.lorreto.chat.R.layout.cj);
            sKeys.put("layout/fragment_face_0", com.lorreto.chat.R.layout.ck);
            sKeys.put("layout/fragment_face_connect_0", com.lorreto.chat.R.layout.cl);
            sKeys.put("layout/fragment_face_live_0", com.lorreto.chat.R.layout.cm);
            sKeys.put("layout/fragment_gift_0", com.lorreto.chat.R.layout.cn);
            sKeys.put("layout/fragment_image_0", com.lorreto.chat.R.layout.co);
            sKeys.put("layout/fragment_live_0", com.lorreto.chat.R.layout.cp);
            sKeys.put("layout/fragment_login_0", com.lorreto.chat.R.layout.cq);
            sKeys.put("layout/fragment_messages_0", com.lorreto.chat.R.layout.cr);
            // Through getLayoutId this tag leads to the layout id whose internal id is 50, the
            // last one served by internalGetViewDataBinding0.
            sKeys.put("layout/fragment_mine_0", com.lorreto.chat.R.layout.cs);
            // This tag's layout maps to internal id 51, so binding it goes through
            // internalGetViewDataBinding1.
            sKeys.put("layout/fragment_mock_live_0", com.lorreto.chat.R.layout.ct);
            sKeys.put("layout/fragment_near_by_0", com.lorreto.chat.R.layout.cu);
            sKeys.put("layout/fragment_permission_dialog_0", com.lorreto.chat.R.layout.cv);
            sKeys.put("layout/fragment_permission_settings_dialog_0", com.lorreto.chat.R.layout.cw);
            sKeys.put("layout/fragment_setting_0", com.lorreto.chat.R.layout.cy);
            sKeys.put("layout/fragment_show_0", com.lorreto.chat.R.layout.cz);
            sKeys.put("layout/fragment_term_of_service_dialog_0", com.lorreto.chat.R.layout.d0);
            sKeys.put("layout/fragment_text_edit_0", com.lorreto.chat.R.layout.d1);
            sKeys.put("layout/fragment_tim_gifts_0", com.lorreto.chat.R.layout.d3);
            sKeys.put("layout/fragment_user_edit_0", com.lorreto.chat.R.layout.d4);
            sKeys.put("layout/fragment_video_photo_0", com.lorreto.chat.R.layout.d5);
            sKeys.put("layout/fragment_waiting_0", com.lorreto.chat.R.layout.d6);
            sKeys.put("layout/fragment_web_pay_channels_0", com.lorreto.chat.R.layout.d7);
            sKeys.put("layout/header_detail_0", com.lorreto.chat.R.layout.d8);
            sKeys.put("layout/item_about_us_header_0", com.lorreto.chat.R.layout.dc);
            sKeys.put("layout/item_about_us_view_0", com.lorreto.chat.R.layout.dd);
            sKeys.put("layout/item_blocked_user_0", com.lorreto.chat.R.layout.de);
            sKeys.put("layout/item_chat_msg_0", com.lorreto.chat.R.layout.dg);
            sKeys.put("layout/item_coins_out_0", com.lorreto.chat.R.layout.dh);
            sKeys.put("layout/item_conversation_0", com.lorreto.chat.R.layout.di);
            sKeys.put("layout/item_detail_video_0", com.lorreto.chat.R.layout.dk);
            sKeys.put("layout/item_discover_banner_0", com.lorreto.chat.R.layout.dl);
            sKeys.put("layout/item_do_not_disturb_view_0", com.lorreto.chat.R.layout.dm);
            sKeys.put("layout/item_face_0", com.lorreto.chat.R.layout.dn);
            // The value is the same literal number used as a key in INTERNAL_LAYOUT_ID_LOOKUP for
            // internal id 75; the two must change together.
            sKeys.put("layout/item_first_recharge_coin_store_0", 2131493043);
            sKeys.put("layout/item_friend_0", com.lorreto.chat.R.layout.dp);
            sKeys.put("layout/item_language_header_0", com.lorreto.chat.R.layout.ds);
            sKeys.put("layout/item_language_more_0", com.lorreto.chat.R.layout.dt);
            sKeys.put("layout/item_near_by_0", com.lorreto.chat.R.layout.du);
            sKeys.put("layout/item_online_friends_0", com.lorreto.chat.R.layout.dv);
            sKeys.put("layout/item_pay_channel_0", com.lorreto.chat.R.layout.dw);
            sKeys.put("layout/item_permission_status_0", com.lorreto.chat.R.layout.dx);
            sKeys.put("layout/item_received_gift_0", com.lorreto.chat.R.layout.dy);
            sKeys.put("layout/item_recharge_support_0", com.lorreto.chat.R.layout.dz);
            sKeys.put("layout/item_search_0", com.lorreto.chat.R.layout.e0);
            sKeys.put("layout/item_search_user_0", com.lorreto.chat.R.layout.e1);
            sKeys.put("layout/item_setting_view_0", com.lorreto.chat.R.layout.e2);
            sKeys.put("layout/item_user_info_0", com.lorreto.chat.R.layout.e3);
            sKeys.put("layout/item_user_photo_0", com.lorreto.chat.R.layout.e4);
            sKeys.put("layout/item_video_history_0", com.lorreto.chat.R.layout.e5);
            sKeys.put("layout/item_windows_0", com.lorreto.chat.R.layout.e6);
            sKeys.put("layout/layout_anchor_video_locked_0", com.lorreto.chat.R.layout.e7);
            sKeys.put("layout/layout_billing_detail_view_0", com.lorreto.chat.R.layout.e9);
            sKeys.put("layout/layout_card_cover_0", com.lorreto.chat.R.layout.e_);
            sKeys.put("layout/layout_default_title_0", com.lorreto.chat.R.layout.ea);
            sKeys.put("layout/layout_home_tab_0", com.lorreto.chat.R.layout.ee);
            sKeys.put("layout/layout_message_gift_0", com.lorreto.chat.R.layout.eh);
            // This tag's layout maps to internal id 100, the last one in
            // internalGetViewDataBinding1.
            sKeys.put("layout/layout_search_title_0", com.lorreto.chat.R.layout.ei);
            // This tag's layout maps to internal id 101, the first one in
            // internalGetViewDataBinding2.
            sKeys.put("layout/prompt_dialog_0", com.lorreto.chat.R.layout.h6);
            sKeys.put("layout/rating_dialog_0", com.lorreto.chat.R.layout.h7);
            sKeys.put("layout/remain_time_layout_0", com.lorreto.chat.R.layout.h8);
            sKeys.put("layout/toolbar_0", com.lorreto.chat.R.layout.hx);
            sKeys.put("layout/video_gifts_0", com.lorreto.chat.R.layout.i6);
            sKeys.put("layout/video_message_input_0", com.lorreto.chat.R.layout.i7);
            sKeys.put("layout/video_prop_item_0", com.lorreto.chat.R.layout.i8);
            sKeys.put("layout/video_widgets_fragment_0", com.lorreto.chat.R.layout.i9);
            sKeys.put("layout/view_alarm_0", com.lorreto.chat.R.layout.i_);
            sKeys.put("layout/view_count_down_0", com.lorreto.chat.R.layout.ia);
            sKeys.put("layout/view_item_live_dialog_recharge_0", com.lorreto.chat.R.layout.ic);
            sKeys.put("layout/view_item_live_first_recharge_0", com.lorreto.chat.R.layout.id);
            sKeys.put("layout/view_trumpet_queue_0", com.lorreto.chat.R.layout.ie);
            // The value is the same literal number used as a key in INTERNAL_LAYOUT_ID_LOOKUP for
            // internal id 114; the two must change together.
            sKeys.put("layout/view_user_item_0", 2131493219);
            sKeys.put("layout/view_windows_0", com.lorreto.chat.R.layout.ig);
            sKeys.put("layout/vip_sub_item_layout_0", com.lorreto.chat.R.layout.ih);
            sKeys.put("layout/vip_subscribe_layout_0", com.lorreto.chat.R.layout.ii);
            sKeys.put("layout/vip_top_pager_0", com.lorreto.chat.R.layout.ij);
            // Last entry; nothing in this class changes the map after this block, and getLayoutId
            // only reads it.
            sKeys.put("layout/webview_layout_0", com.lorreto.chat.R.layout.ik);
        }
    }
}

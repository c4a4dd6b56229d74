package com.pelvetra.cameraeffect;

public final class R {
    public static final class anim {
        public static final int r_left=0x7f01000a;
    }
    public static final class attr {
        public static final int aspectRatioX=0x7f02002b;
        public static final int aspectRatioY=0x7f02002c;
        public static final int fixAspectRatio=0x7f020078;
        public static final int guidelines=0x7f020085;
        public static final int imageResource=0x7f020090;
        public static final int supportsAlpha=0x7f0200de;
    }
    public static final class color {
        public static final int black=0x7f04001e;
        public static final int black_translucent=0x7f04001f;
        public static final int blue=0x7f040020;
        public static final int blue_black=0x7f040021;
        public static final int draw_blue=0x7f04002e;
        public static final int draw_grennlight=0x7f04002f;
        public static final int draw_pink=0x7f040030;
        public static final int draw_red=0x7f040031;
        public static final int draw_skyblue=0x7f040032;
        public static final int draw_yellow=0x7f040033;
        public static final int ed_header_color=0x7f040034;
        public static final int gray=0x7f040038;
        public static final int hs_color=0x7f04003b;
        public static final int navy_blue=0x7f040048;
        public static final int red=0x7f040053;
        public static final int trans=0x7f040062;
        public static final int white=0x7f040063;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f05004a;
        public static final int activity_vertical_margin=0x7f05004b;
        public static final int ambilwarna_hsvHeight=0x7f05004c;
        public static final int ambilwarna_hsvWidth=0x7f05004d;
        public static final int ambilwarna_hueWidth=0x7f05004e;
        public static final int ambilwarna_spacer=0x7f05004f;
        public static final int bottom_menu_height=0x7f050050;
        public static final int bottom_seekbar_height=0x7f050051;
        public static final int bottom_seekbar_marginleftright=0x7f050052;
        public static final int bottom_seekbar_minmaxheight=0x7f050053;
        public static final int bottom_seekbar_thumboffset=0x7f050054;
        public static final int ed_apply_height=0x7f05005c;
        public static final int ed_apply_marginbottom=0x7f05005d;
        public static final int ed_bottom_bg_paddingtop=0x7f05005e;
        public static final int ed_cropsel_txt_size=0x7f05005f;
        public static final int ed_drawimg_height=0x7f050060;
        public static final int ed_drawlay_width=0x7f050061;
        public static final int ed_header_txt_size=0x7f050062;
        public static final int ed_rotate_laybtn_height=0x7f050063;
        public static final int ed_rotate_laybtn_leftMargin=0x7f050064;
        public static final int ed_splash_width=0x7f050065;
        public static final int edbottom_thumb_img_width=0x7f050066;
        public static final int effect_bg_size=0x7f050067;
        public static final int effect_bg_sizecrop=0x7f050068;
        public static final int effect_thumb_padding=0x7f050069;
        public static final int effect_thumb_paddingleft=0x7f05006a;
        public static final int header_apply_height=0x7f05006b;
        public static final int header_apply_width=0x7f05006c;
        public static final int header_bg_height=0x7f05006d;
        public static final int hs_image_size=0x7f050075;
        public static final int hse_image_size=0x7f050076;
        public static final int hselay_image_margin_lr=0x7f050077;
        public static final int hselay_image_margin_tb=0x7f050078;
        public static final int hselay_image_padding=0x7f050079;
        public static final int hslay_image_margin_lr=0x7f05007a;
        public static final int hslay_image_margin_tb=0x7f05007b;
        public static final int hslay_image_padding=0x7f05007c;
        public static final int main_btn_topmargin=0x7f05007d;
        public static final int main_lay_padding=0x7f05007e;
        public static final int mainbtn_height=0x7f05007f;
        public static final int middle_fortext_doneheight=0x7f050080;
        public static final int middle_fortext_donewidth=0x7f050081;
        public static final int middle_fortext_height=0x7f050082;
        public static final int middle_fortext_margintop=0x7f050083;
        public static final int middle_fortext_padding=0x7f050084;
        public static final int middle_fortextfont_height=0x7f050085;
        public static final int middle_texthidebtn_height=0x7f050086;
        public static final int middle_textlist_margin=0x7f050087;
        public static final int row_lay_height=0x7f050097;
        public static final int text_rotate_position=0x7f050098;
        public static final int text_rotate_rectminus=0x7f050099;
        public static final int text_rotate_rectplus=0x7f05009a;
    }
    public static final class drawable {
        public static final int ambilwarna_alphacheckered=0x7f060053;
        public static final int ambilwarna_alphacheckered_tiled=0x7f060054;
        public static final int ambilwarna_arrow_down=0x7f060055;
        public static final int ambilwarna_arrow_right=0x7f060056;
        public static final int ambilwarna_cursor=0x7f060057;
        public static final int ambilwarna_hue=0x7f060058;
        public static final int ambilwarna_target=0x7f060059;
        public static final int apply_btn_selector=0x7f06005a;
        public static final int apply_presed=0x7f06005b;
        public static final int apply_unpresed=0x7f06005c;
        public static final int black_main_bg=0x7f060062;
        public static final int blemish_btn_selector=0x7f060063;
        public static final int blemish_presed=0x7f060064;
        public static final int blemish_unpresed=0x7f060065;
        public static final int blue_color=0x7f060066;
        public static final int border_heart=0x7f060067;
        public static final int brightness_bg=0x7f060068;
        public static final int brightness_btn_selector=0x7f060069;
        public static final int brightness_presed=0x7f06006a;
        public static final int brightness_unpresed=0x7f06006b;
        public static final int bt_bg=0x7f06006c;
        public static final int camera_btn_selector=0x7f06006f;
        public static final int camera_presed=0x7f060070;
        public static final int camera_unpresed=0x7f060073;
        public static final int camera_unpressed=0x7f060075;
        public static final int circle_presed=0x7f060078;
        public static final int circle_unpresed=0x7f060079;
        public static final int contrast_btn_selector=0x7f06007b;
        public static final int contrast_presed=0x7f06007c;
        public static final int contrast_unpresed=0x7f06007d;
        public static final int crop_btn_selector=0x7f06007f;
        public static final int crop_deselection=0x7f060080;
        public static final int crop_devider=0x7f060081;
        public static final int crop_hs_presed=0x7f060082;
        public static final int crop_line=0x7f060083;
        public static final int crop_presed=0x7f060084;
        public static final int crop_selection=0x7f060085;
        public static final int crop_shape1=0x7f060086;
        public static final int crop_shape2=0x7f060087;
        public static final int crop_shape3=0x7f060088;
        public static final int crop_shape4=0x7f060089;
        public static final int crop_shape5=0x7f06008a;
        public static final int crop_transparent=0x7f06008b;
        public static final int crop_unpresed=0x7f06008c;
        public static final int done_btn_selector=0x7f060092;
        public static final int done_presed=0x7f060093;
        public static final int done_unpresed=0x7f060096;
        public static final int draw_btn_selector=0x7f060098;
        public static final int draw_presed=0x7f060099;
        public static final int draw_unpresed=0x7f06009a;
        public static final int effect_bt_bg=0x7f06009e;
        public static final int effect_btn_selector=0x7f06009f;
        public static final int effect_presed=0x7f0600a0;
        public static final int effect_top_bg=0x7f0600a1;
        public static final int effect_top_bg1=0x7f0600a2;
        public static final int effect_unpresed=0x7f0600a3;
        public static final int effects_btn_selector=0x7f0600a4;
        public static final int effects_presed=0x7f0600a5;
        public static final int effects_unpresed=0x7f0600a6;
        public static final int eframes_btn_selector=0x7f0600a7;
        public static final int enhance_btn_selector=0x7f0600a8;
        public static final int enhance_presed=0x7f0600a9;
        public static final int enhance_unpresed=0x7f0600aa;
        public static final int eraser_draw=0x7f0600ab;
        public static final int eraser_presed=0x7f0600ac;
        public static final int eraser_unpresed=0x7f0600ad;
        public static final int facebox=0x7f0600ae;
        public static final int feedback_btn_selector=0x7f0600b2;
        public static final int feedback_presed=0x7f0600b3;
        public static final int feedback_unpresed=0x7f0600b4;
        public static final int focus_btn_selector=0x7f0600ba;
        public static final int focus_presed=0x7f0600bb;
        public static final int focus_unpresed=0x7f0600bc;
        public static final int focuscircle_btn_selector=0x7f0600bd;
        public static final int focusrect_btn_selector=0x7f0600be;
        public static final int frames_pressed=0x7f0600c2;
        public static final int frames_unpressed=0x7f0600c3;
        public static final int free_color_presed=0x7f0600c4;
        public static final int free_color_unpresed=0x7f0600c5;
        public static final int gallary_btn_selector=0x7f060124;
        public static final int gallery_presed=0x7f060125;
        public static final int gallery_unpresed=0x7f060127;
        public static final int heart_border=0x7f060129;
        public static final int heart_shape=0x7f06012a;
        public static final int hori_presed=0x7f06012b;
        public static final int hori_unpresed=0x7f06012c;
        public static final int horizflip_btn_selector=0x7f06012d;
        public static final int ic_launcher=0x7f06012e;
        public static final int image_hs_round=0x7f060130;
        public static final int image_thumb_round=0x7f060131;
        public static final int knob=0x7f060132;
        public static final int lightgreen_color=0x7f060133;
        public static final int line=0x7f060134;
        public static final int main_bg=0x7f060135;
        public static final int more_btn_selector=0x7f060139;
        public static final int more_presed=0x7f06013b;
        public static final int more_unpresed=0x7f06013d;
        public static final int moreop_btn_selector=0x7f06013e;
        public static final int moreop_presed=0x7f06013f;
        public static final int moreop_unpresed=0x7f060140;
        public static final int noise_img=0x7f060145;
        public static final int orientation_btn_selector=0x7f060156;
        public static final int orientation_presed=0x7f060157;
        public static final int orientation_unpresed=0x7f060158;
        public static final int other_btn_selector=0x7f060159;
        public static final int other_presed=0x7f06015a;
        public static final int other_unpresed=0x7f06015b;
        public static final int pink_color=0x7f06015c;
        public static final int rectangle_presed=0x7f06015d;
        public static final int rectangle_unpresed=0x7f06015e;
        public static final int red_color=0x7f06015f;
        public static final int redeye_btn_selector=0x7f060160;
        public static final int redeye_presed=0x7f060161;
        public static final int redeye_unpresed=0x7f060162;
        public static final int resize_unpresed54=0x7f060166;
        public static final int rotate_left_presed=0x7f060168;
        public static final int rotate_left_unpresed=0x7f060169;
        public static final int rotate_right_presed=0x7f06016a;
        public static final int rotate_right_unpresed=0x7f06016b;
        public static final int rotateleft_btn_selector=0x7f06016c;
        public static final int rotateright_btn_selector=0x7f06016d;
        public static final int saturation_btn_selector=0x7f06016e;
        public static final int saturation_presed=0x7f06016f;
        public static final int saturation_unpresed=0x7f060170;
        public static final int save_btn_selector=0x7f060171;
        public static final int save_presed=0x7f060172;
        public static final int save_unpresed=0x7f060175;
        public static final int shape_heart=0x7f06017a;
        public static final int share_btn_selector=0x7f06017b;
        public static final int share_presed=0x7f06017c;
        public static final int share_unpresed=0x7f06017f;
        public static final int sharpness_btn_selector=0x7f060181;
        public static final int sharpness_presed=0x7f060182;
        public static final int sharpness_unpresed=0x7f060183;
        public static final int skyblue_color=0x7f060184;
        public static final int slider_1=0x7f060185;
        public static final int slider_2=0x7f060186;
        public static final int splash_btn_selector=0x7f060187;
        public static final int splash_presed=0x7f060188;
        public static final int splash_unpresed=0x7f060189;
        public static final int splasheraser_btn_selector=0x7f06018a;
        public static final int splashfreecolor_btn_selector=0x7f06018b;
        public static final int sticker_btn_selector=0x7f06018d;
        public static final int sticker_presed=0x7f06018f;
        public static final int sticker_unpresed=0x7f060191;
        public static final int stroke_a=0x7f060193;
        public static final int stroke_b=0x7f060194;
        public static final int stroke_c=0x7f060195;
        public static final int stroke_d=0x7f060196;
        public static final int stroke_e=0x7f060197;
        public static final int stroke_f=0x7f060198;
        public static final int stroke_g=0x7f060199;
        public static final int tattoo_presed=0x7f06019a;
        public static final int tattoo_unpresed=0x7f06019b;
        public static final int text_btn_selector=0x7f06019d;
        public static final int text_presed=0x7f06019e;
        public static final int text_unpresed=0x7f06019f;
        public static final int textadd_btn_selector=0x7f0601a0;
        public static final int textadd_presed=0x7f0601a1;
        public static final int textadd_unpresed=0x7f0601a2;
        public static final int textcolor_btn_selector=0x7f0601a3;
        public static final int textcolor_presed=0x7f0601a4;
        public static final int textcolor_unpresed=0x7f0601a5;
        public static final int textdelete_btn_selector=0x7f0601a6;
        public static final int textdelete_presed=0x7f0601a7;
        public static final int textdelete_unpresed=0x7f0601a8;
        public static final int textedit_btn_selector=0x7f0601a9;
        public static final int textedit_presed=0x7f0601aa;
        public static final int textedit_unpresed=0x7f0601ab;
        public static final int textfont_btn_selector=0x7f0601ac;
        public static final int textfont_presed=0x7f0601ad;
        public static final int textfont_unpresed=0x7f0601ae;
        public static final int textminimizeborder=0x7f0601af;
        public static final int textminimzebtn=0x7f0601b0;
        public static final int textview_text_bg=0x7f0601b1;
        public static final int textviewbg=0x7f0601b2;
        public static final int textviewlist_bg=0x7f0601b3;
        public static final int thumblerseek=0x7f0601b4;
        public static final int thumblerseek1=0x7f0601b5;
        public static final int top_bg=0x7f0601b8;
        public static final int vertflip_btn_selector=0x7f0601bb;
        public static final int verti_presed=0x7f0601bc;
        public static final int verti_unpresed=0x7f0601bd;
        public static final int vignetee=0x7f0601be;
        public static final int warmth_btn_selector=0x7f0601bf;
        public static final int warmth_presed=0x7f0601c0;
        public static final int warmth_unpresed=0x7f0601c1;
        public static final int whiten_btn_selector=0x7f0601c2;
        public static final int whiten_presed=0x7f0601c3;
        public static final int whiten_unpresed=0x7f0601c4;
        public static final int yellow_color=0x7f0601c5;
    }
    public static final class id {
        public static final int CropImageView=0x7f070002;
        public static final int CropOverlayView=0x7f070003;
        public static final int ImageView_image=0x7f070005;
        public static final int SecondaryProgress=0x7f07000a;
        public static final int action_settings=0x7f07001b;
        public static final int ambilwarna_alphaCheckered=0x7f070022;
        public static final int ambilwarna_alphaCursor=0x7f070023;
        public static final int ambilwarna_cursor=0x7f070024;
        public static final int ambilwarna_dialogView=0x7f070025;
        public static final int ambilwarna_newColor=0x7f070026;
        public static final int ambilwarna_oldColor=0x7f070027;
        public static final int ambilwarna_overlay=0x7f070028;
        public static final int ambilwarna_pref_widget_box=0x7f070029;
        public static final int ambilwarna_state=0x7f07002a;
        public static final int ambilwarna_target=0x7f07002b;
        public static final int ambilwarna_viewContainer=0x7f07002c;
        public static final int ambilwarna_viewHue=0x7f07002d;
        public static final int ambilwarna_viewSatBri=0x7f07002e;
        public static final int btnAddText=0x7f070036;
        public static final int btnApply=0x7f070037;
        public static final int btnBlurCircle=0x7f070039;
        public static final int btnBlurRect=0x7f07003a;
        public static final int btnCamera=0x7f07003b;
        public static final int btnColoText=0x7f07003c;
        public static final int btnDeleteText=0x7f07003d;
        public static final int btnEditText=0x7f07003e;
        public static final int btnFlipHorizantal=0x7f07003f;
        public static final int btnFlipVertical=0x7f070040;
        public static final int btnFontText=0x7f070041;
        public static final int btnGallery=0x7f070042;
        public static final int btnMinimize=0x7f070044;
        public static final int btnMore=0x7f070045;
        public static final int btnRemoveColor=0x7f070047;
        public static final int btnRotateLeft=0x7f070048;
        public static final int btnRotateRight=0x7f070049;
        public static final int btnTextDone=0x7f07004a;
        public static final int btnWaterReflectio=0x7f07004b;
        public static final int btnfreeColor=0x7f070052;
        public static final int edText=0x7f070066;
        public static final int flEditor=0x7f07006b;
        public static final int flExtraSupport=0x7f07006c;
        public static final int flExtraSupport1=0x7f07006d;
        public static final int flIImgEditor=0x7f07006e;
        public static final int flTextWork=0x7f07006f;
        public static final int flmatContenor=0x7f070072;
        public static final int flmatrixContenor=0x7f070073;
        public static final int gestureOverlayView1=0x7f070076;
        public static final int hsThumbImage=0x7f07007e;
        public static final int hsThumbResult=0x7f07007f;
        public static final int imageView=0x7f070085;
        public static final int ivEffect=0x7f07008c;
        public static final int ivExtraSupport=0x7f07008d;
        public static final int ivExtraSupport1=0x7f07008e;
        public static final int ivImgPhoto=0x7f07008f;
        public static final int ivMatrix=0x7f070091;
        public static final int ivMore=0x7f070092;
        public static final int ivPhotoImage=0x7f070093;
        public static final int ivSave=0x7f070094;
        public static final int ivShare=0x7f070095;
        public static final int llBlemish=0x7f0700a8;
        public static final int llColorPicker=0x7f0700a9;
        public static final int llContrast=0x7f0700aa;
        public static final int llCrop=0x7f0700ab;
        public static final int llCropAspectRatio=0x7f0700ac;
        public static final int llDraw=0x7f0700ad;
        public static final int llDrawColor=0x7f0700ae;
        public static final int llDrawStroke=0x7f0700af;
        public static final int llDrawView=0x7f0700b0;
        public static final int llFocus=0x7f0700b1;
        public static final int llForFont=0x7f0700b2;
        public static final int llRotate=0x7f0700b3;
        public static final int llShapeCrop=0x7f0700b4;
        public static final int llShapeList=0x7f0700b5;
        public static final int llSplash=0x7f0700b6;
        public static final int llText=0x7f0700b7;
        public static final int llblurStrokeList=0x7f0700bb;
        public static final int llhorizonList=0x7f0700bc;
        public static final int llhorizonresut=0x7f0700bd;
        public static final int lvTextFont=0x7f0700bf;
        public static final int off=0x7f0700cc;
        public static final int on=0x7f0700cd;
        public static final int onTouch=0x7f0700ce;
        public static final int progress=0x7f0700d2;
        public static final int rlForText=0x7f0700dd;
        public static final int sbContrast=0x7f0700e1;
        public static final int tvFontList=0x7f07010c;
        public static final int txtedHeader=0x7f07010e;
    }
    public static final class layout {
        public static final int ambilwarna_dialog=0x7f09001a;
        public static final int ambilwarna_pref_widget=0x7f09001b;
        public static final int crop_image_view=0x7f09001c;
        public static final int customcolorpicker=0x7f09001d;
        public static final int lay_image_editor=0x7f09002e;
        public static final int main=0x7f09002f;
        public static final int photochooser=0x7f090036;
        public static final int row_fontlist=0x7f090037;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class raw {
        public static final int chiller=0x7f0b0000;
        public static final int curlz=0x7f0b0001;
        public static final int forte=0x7f0b0002;
        public static final int gigi=0x7f0b0003;
        public static final int harington=0x7f0b0004;
        public static final int myriad_pro=0x7f0b0005;
    }
    public static final class string {
        public static final int app_name=0x7f0c001e;
        public static final int action_settings=0x7f0c001d;
        public static final int editor_header_name=0x7f0c0022;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0d0005;
        public static final int AppTheme=0x7f0d0006;
    }
    public static final class styleable {
/** 
           Attributes that can be used with a AmbilWarnaPreference.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AmbilWarnaPreference_supportsAlpha com.pelvetra.cameraeffect:supportsAlpha}</code></td><td></td></tr>
           </table>
           @see #AmbilWarnaPreference_supportsAlpha
         */
        public static final int[] AmbilWarnaPreference={
            0x7f0200de};
/**
          <p>This symbol is the offset where the {@link com.pelvetra.cameraeffect.R.attr#supportsAlpha}
          attribute's value can be found in the {@link #AmbilWarnaPreference} array.
          @attr name com.pelvetra.cameraeffect:supportsAlpha
        */
        public static final int AmbilWarnaPreference_supportsAlpha=0;
    
/** 
           Attributes that can be used with a CropImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CropImageView_aspectRatioX com.pelvetra.cameraeffect:aspectRatioX}</code></td><td></td></tr>
           <tr><td><code>{@link #CropImageView_aspectRatioY com.pelvetra.cameraeffect:aspectRatioY}</code></td><td></td></tr>
           <tr><td><code>{@link #CropImageView_fixAspectRatio com.pelvetra.cameraeffect:fixAspectRatio}</code></td><td></td></tr>
           <tr><td><code>{@link #CropImageView_guidelines com.pelvetra.cameraeffect:guidelines}</code></td><td></td></tr>
           <tr><td><code>{@link #CropImageView_imageResource com.pelvetra.cameraeffect:imageResource}</code></td><td></td></tr>
           </table>
           @see #CropImageView_aspectRatioX
           @see #CropImageView_aspectRatioY
           @see #CropImageView_fixAspectRatio
           @see #CropImageView_guidelines
           @see #CropImageView_imageResource
         */
        public static final int[] CropImageView={
            0x7f02002b, 0x7f02002c, 0x7f020078, 0x7f020085,
            0x7f020090};
/**
          <p>This symbol is the offset where the {@link com.pelvetra.cameraeffect.R.attr#aspectRatioX}
          attribute's value can be found in the {@link #CropImageView} array.
          @attr name com.pelvetra.cameraeffect:aspectRatioX
        */
        public static final int CropImageView_aspectRatioX=0;
/**
          <p>This symbol is the offset where the {@link com.pelvetra.cameraeffect.R.attr#aspectRatioY}
          attribute's value can be found in the {@link #CropImageView} array.
          @attr name com.pelvetra.cameraeffect:aspectRatioY
        */
        public static final int CropImageView_aspectRatioY=1;
/**
          <p>This symbol is the offset where the {@link com.pelvetra.cameraeffect.R.attr#fixAspectRatio}
          attribute's value can be found in the {@link #CropImageView} array.
          @attr name com.pelvetra.cameraeffect:fixAspectRatio
        */
        public static final int CropImageView_fixAspectRatio=2;
/**
          <p>This symbol is the offset where the {@link com.pelvetra.cameraeffect.R.attr#guidelines}
          attribute's value can be found in the {@link #CropImageView} array.
          @attr name com.pelvetra.cameraeffect:guidelines
        */
        public static final int CropImageView_guidelines=3;
/**
          <p>This symbol is the offset where the {@link com.pelvetra.cameraeffect.R.attr#imageResource}
          attribute's value can be found in the {@link #CropImageView} array.
          @attr name com.pelvetra.cameraeffect:imageResource
        */
        public static final int CropImageView_imageResource=4;
    }
}

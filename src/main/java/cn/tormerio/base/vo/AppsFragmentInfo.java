/*
 * Serializable description of one app tab: its fragment class, layout, title, tab names, home
 * page, index and color. Some accessors map values instead of returning the stored field.
 * getLayout runs filterSQTabLayout and getSysTabName runs filterSQTabName. getClassName rewrites
 * certain fully qualified class names to others and writes the result back into the field. The
 * layout mapping runs only when sysTabNameTag is non-empty. toString joins the tag, the raw layout
 * and the tab id.
 */
package cn.tormerio.base.vo;

import android.text.TextUtils;

import java.io.Serializable;

public class AppsFragmentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * String fields start empty rather than null. filterSQTabLayout relies on this, because it
	 * calls equals on layout. color and flexiformlist start null.
	 */
	private String customizeTabId = "";
	private String className = "";
	private String title = "";
	private String layout = "";
	private String sysTabName = "";
	private String homePage = "";
	private int index = 0;
	private String color;


    /**
     * When non-empty, this replaces sysTabName in getSysTabName and turns on the layout mapping in
     * filterSQTabLayout.
     */
    private String sysTabNameTag ="";

    private String flexiformlist;
	public String getFlexiformlist() {
        return flexiformlist;
    }
    public void setFlexiformlist(String flexiformlist) {
        this.flexiformlist = flexiformlist;
    }

    public AppsFragmentInfo() {
		super();
	}

	/**
	 * Leaves layout, index, color and sysTabNameTag at their defaults.
	 */
	public AppsFragmentInfo(String customizeTabId, String className, String title, String sysTabName, String homePage) {
		this.customizeTabId = customizeTabId;
		this.className = className;
		this.title = title;
		this.sysTabName = sysTabName;
		
		this.homePage = homePage;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/***
	 * 此方法用于将SQ系列对应的模块映射到此框架对应的模块
	 * 
	 * @return
	 */
	public String filterSQTabLayout() {
		// Mapping runs only when a tag is set and sysTabName is non-null; otherwise the stored
		// layout comes back unchanged. layout itself must be non-null once this branch is entered.
		if (sysTabNameTag != null && !sysTabNameTag.equals("") && sysTabName != null) {

            // Each rule pairs a sysTabName with a layout and returns layout1. For example,
            // Branches-Enquiry with layout3 yields layout1, while Branches-Enquiry with layout2
            // falls through and returns layout2. Rules whose input layout is already layout1
            // return the same value the fallthrough would.
            if (sysTabName.equals("Photo-Info-Tab-Level2") && layout.equals("layout1")) {
                return "layout1";
            }


			if (sysTabName.equals("Branches-Enquiry") && layout.equals("layout3")) {
				return "layout1";
			}
            /** 图片列表 */
            if (sysTabName.equals("Photo-Info-Tab-Level1")
                    && layout.equals("layout3")) {
                return "layout1";
            }

            /** 我的 */
            if(sysTabName.equals("Member")
                    && layout.equals("layout1")) {
                return "layout1";
            }

            /*消息反馈*/
            if(sysTabName.equals("User-Feedback")
                    && layout.equals("layout1")) {
                return "layout1";
            }

            /** 图片列表 */
            if (sysTabName.equals("Photo-Info-Tab-Level1")
                    && layout.equals("layout3")) {
                return "layout1";
            }

            /*关于商家*/
            if(sysTabName.equals("About-Merchant")
                    && layout.equals("layout1")) {
                return "layout1";
            }

            /** 图片列表 */
            if (sysTabName.equals("Photo-Info-Tab-Level1")
                    && layout.equals("layout2")) {
                return "layout1";
            }

            /** 商品三级列表 */
            if (sysTabName.equals("Product-Level3")
                    && layout.equals("layout1")) {
                return "layout1";
            }

            /** 购买列表 */
            if (sysTabName.equals("Product-Order")
                    && (layout.equals("layout1"))) {
                return "layout1";
            }

        }
		// Reached when mapping is off or no rule matched; the raw layout is returned.
		return layout;
	}

	public String filterSQTabName() {
		// A non-empty tag wins over sysTabName. For example, tag "X" returns "X" whatever
		// sysTabName holds.
		if (sysTabNameTag != null && !sysTabNameTag.equals("")) {
			return sysTabNameTag;
		}
		return sysTabName;
	}

	public String getClassName() {
		// A null or empty className is returned as is.
		if (!TextUtils.isEmpty(className)) {

			// Rewrites are stored back into className, so later calls and serialization see the
			// mapped name. The first three checks form an else-if chain, and the rest are separate
			// ifs tested against the current value. No replacement name equals a later input, so
			// each name is rewritten at most once. Several inputs share a target, such as the two
			// scan fragments.
			if (className.equals("cn.tormerio.shell.tabs.zxmarketmoduleorder.layout1.ZXMarketModuleOrderLayout1Fragment")) {
				className = "cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.order.ZXMarketModuleOrderLayout1Fragment";
			} else if (className
					.equals("cn.tormerio.shell.tabs.zxmarketmodulecart.layout1.ZXMarketModuleCartLayout1Fragment")) {
				className = "cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car.ZXMarketModuleCartLayout1Fragment";
			}
            else if (className.equals("cn.tormerio.shell.tabs.sqcollect_info_tab.layout1.SQCollect_Info_TabLayout1Fragment")) {
                className = "cn.tormerio.shell.base.tools.sqcollect_info_tab.layout1.SQCollect_Info_TabLayout1Fragment";
            }

            /*** 扫码 */
            if (className.equals("cn.tormerio.shell.tabs.sqscan_qrcode.layout1.SQScan_QRCodeLayout1Fragment")) {
                className = "cn.tormerio.shell.base.tools.sqscan_qrcode.layout1.SQScan_QRCodeLayout1Fragment";
            }
            /*** 联系他 */
            if (className.equals("cn.tormerio.shell.tabs.sq_callme.layout5.SQ_CallMeLayout5Fragment")) {
                className = "cn.tormerio.shell.tabs.sq_callme.layout1.SQ_CallMeLayout1Fragment";
            }

            /*** 首页 */
            if (className.equals("cn.tormerio.shell.home_page.layout14.SQHomePageLayout14Fragment")) {
                className = "cn.tormerio.shell.home_page.layout14.Home_PageLayout14Fragment";
            }
            if (className.equals("cn.tormerio.shell.home_page.layout15.SQHomePageLayout15Fragment")) {
                className = "cn.tormerio.shell.home_page.layout15.Home_PageLayout15Fragment";
            }

            /*** 购物车 */
            if (className.equals("cn.tormerio.shell.tabs.sqshopping_cart.layout1.SQShopping_CartLayout1Fragment")) {
                className = "cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car.ZXMarketModuleCartLayout1Fragment";
            }
            /*** 扫码 */
            if (className.equals("cn.tormerio.shell.tabs.sqqrcode_scan.layout1.SQQRCode_ScanLayout1Fragment")) {
                className = "cn.tormerio.shell.base.tools.sqscan_qrcode.layout1.SQScan_QRCodeLayout1Fragment";
            }

            /*** 商品收藏 */
            if (className.equals("cn.tormerio.shell.tabs.sqfavorite.layout1.SQFavoriteLayout1Fragment")) {
                className = "cn.tormerio.shell.base.tools.sqcollect_info_tab.layout1.SQCollect_Info_TabLayout1Fragment";
            }
        }
		return className;
	}

	public String getColor() {
		return color;
	}

	public String getCustomizeTabId() {
		return customizeTabId;
	}

	public String getHomePage() {
		return homePage;
	}

	public int getIndex() {
		return index;
	}

	public String getLayout() {
		// Returns the mapped layout, not the stored one; toString still uses the stored value.
		return filterSQTabLayout();
	}

	public String getSysTabName() {
		// Returns the tag when one is set, so the raw sysTabName can't be read through this getter
		// in that case.
		return filterSQTabName();
	}

	public String getSysTabNameTag() {
		return sysTabNameTag;
	}

	public String getTitle() {
		return title;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setCustomizeTabId(String customizeTabId) {
		this.customizeTabId = customizeTabId;
	}

	public void setHomePage(String homePage) {
		this.homePage = homePage;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public void setSysTabName(String sysTabName) {
		this.sysTabName = sysTabName;
	}

	public void setSysTabNameTag(String sysTabNameTag) {
		this.sysTabNameTag = sysTabNameTag;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	@Override
	public String toString() {
		// Uses the raw layout field. For example, tag "A", layout "layout3" and id "7" give
		// "A:layout3:7".
		return sysTabNameTag + ":" + layout + ":" + customizeTabId;
	}

}

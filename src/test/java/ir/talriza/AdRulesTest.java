package ir.talriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcel;

import ads.core.IntentUtils;
import ads.core.model.Redirect;
import app.parcel.Group;
import app.parcel.Item;
import app.parcel.Tag;
import f.a.a.c.mapping.GroupMapper;
import f.a.a.c.mapping.ItemMapper;
import f.a.a.c.mapping.TagMapper;
import ir.talriza.ad.AdFormat;
import ir.talriza.banner.entity.response.BannerResponseEntity;
import ir.talriza.banner.model.BannerAdModel;
import ir.talriza.banner.model.mapper.BannerAdModelMapper;
import ir.talriza.banner.model.mapper.BannerModelMapper;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /**
     * Shared banner fragment. Both responses below embed it so only the other fields vary.
     */
    private static final String BANNER = "\"banner\":{\"clickUrl\":\"c\",\"viewUrl\":\"v\",\"closeUrl\":\"x\",\"width\":320,\"height\":50,\"bannerContent\":\"hi\"}";
    /**
     * Every optional field is set, so each getter is checked against a known value.
     */
    private static final String FULL = "{\"status\":200,\"data\":{\"adId\":7,\"adType\":2,\"impressionId\":\"imp\",\"priceModel\":\"CPC\","
            + "\"refreshInterval\":30,\"errorRefreshInterval\":20,\"noContentRefreshInterval\":25,\"jsClientVersion\":3,\"disableSdk\":true,"
            + "\"impressionUrl\":\"iu\",\"target\":{\"fallbackUrl\":\"https://f.example/\",\"app\":{\"url\":\"app://x\",\"packageName\":\"p.q\"},"
            + "\"market\":[{\"url\":\"market://m\",\"packageName\":\"m.k\",\"name\":\"Market\"}]}," + BANNER + "}}";

    @Test
    public void parsesAFullBannerResponse() throws Exception {
        BannerResponseEntity e = BannerResponseEntity.fromJson(FULL);
        assertEquals(200, e.getStatus());
        assertEquals(7, e.getAdId());
        assertEquals(3, e.getJsClientVersion());
        assertEquals(20, e.getErrorRefreshInterval());
        assertTrue(e.isDisableSdk());
        assertEquals("hi", e.getBannerEntity().getBannerContent());
        assertEquals(50, e.getBannerEntity().getBannerHeight());
        Redirect r = e.getTargetEntity();
        assertEquals("p.q", r.getAppLink().getPackageName());
        assertEquals("Market", r.getMarkets().get(0).getName());
    }

    @Test
    public void leavesOptionalPartsAtDefaultsAndRejectsMissingRequiredOnes() throws Exception {
        // The least the parser accepts: adType, a target with fallbackUrl, and a banner. Absent
        // fields read as 0, "", false or null.
        BannerResponseEntity e = BannerResponseEntity.fromJson("{\"status\":200,\"data\":{\"adType\":6,\"target\":{\"fallbackUrl\":\"u\"}," + BANNER + "}}");
        assertEquals(0, e.getAdId());
        assertEquals(0, e.getRefreshInterval());
        assertEquals("", e.getImpressionId());
        assertFalse(e.isDisableSdk());
        assertNull(e.getTargetEntity().getAppLink());
        assertNull(e.getTargetEntity().getMarkets());
        // In order: no target, a target without fallbackUrl, no adType. Each must throw
        // JSONException rather than give defaults.
        for (String broken : new String[] {"{\"status\":200,\"data\":{\"adType\":6," + BANNER + "}}",
                "{\"status\":200,\"data\":{\"adType\":6,\"target\":{}," + BANNER + "}}",
                "{\"status\":200,\"data\":{\"target\":{\"fallbackUrl\":\"u\"}," + BANNER + "}}"}) {
            try {
                BannerResponseEntity.fromJson(broken);
                fail(broken);
            } catch (JSONException expected) {
            }
        }
    }

    @Test
    public void bannerAdModelKeepsItsGroupTargetThroughAParcel() throws Exception {
        // The mapper turns the target into a Group: app url becomes the tag key, app package the
        // tag value, markets the items.
        BannerAdModel model = new BannerAdModelMapper(new BannerModelMapper(), new GroupMapper(new TagMapper(), new ItemMapper()))
                .transform(BannerResponseEntity.fromJson(FULL));
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(model, 0);
        // Rewinds to the start so the read sees what was just written.
        parcel.setDataPosition(0);
        BannerAdModel back = parcel.readParcelable(BannerAdModel.class.getClassLoader());
        // adType 2 in FULL maps to AdFormat.BANNER.
        assertEquals(AdFormat.BANNER, back.getAdType());
        assertEquals(30, back.getRefreshInterval());
        assertEquals("imp", back.getImpressionId());
        assertEquals("x", back.getBannerModel().getBannerCloseUrl());
        Group target = back.getTargetModel();
        assertEquals("https://f.example/", target.getFallbackUrl());
        assertEquals("app://x", target.getTag().getKey());
        assertEquals("p.q", target.getTag().getValue());
        assertEquals("m.k", target.getItems().get(0).getPackageName());
    }

    @Test
    public void intentUtilsOpensTheAppLinkElseAnAlternativeElseTheFallback() {
        Application app = RuntimeEnvironment.getApplication();
        Group action = new Group.Builder().setFallbackUrl("https://f.example/")
                .setTag(new Tag.Builder().setKey("app://x").setValue("p.q").build())
                .setItems(Arrays.asList(new Item.Builder().setUrl("market://m").setPackageName("m.k").build(),
                        new Item.Builder().setUrl("market://n").setPackageName("n.l").build())).build();

        // With nothing resolvable it returns false yet still starts the fallback URL.
        assertFalse(IntentUtils.openAction(app, action));
        assertEquals(Uri.parse("https://f.example/"), shadowOf(app).getNextStartedActivity().getData());

        handles(app, "market://m", "m.k");
        handles(app, "market://n", "n.l");
        // Both markets resolve, but only the first is started and true is returned.
        assertTrue(IntentUtils.openAction(app, action));
        assertEquals("m.k", shadowOf(app).getNextStartedActivity().getPackage());
        assertNull(shadowOf(app).getNextStartedActivity()); // the first alternative only

        handles(app, "app://x", "p.q");
        // Once the app link resolves it wins over the markets.
        assertTrue(IntentUtils.openAction(app, action));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("app://x"), opened.getData());
        assertEquals("p.q", opened.getPackage());
    }

    /**
     * Registers a VIEW handler only for this URL restricted to this package, so only
     * package-qualified intents resolve.
     */
    private static void handles(Application app, String url, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName), info);
    }
}

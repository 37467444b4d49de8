package app.artist;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.boost.ToastUtils;
import app.config.ConfigManager;
import app.model.FeedPostBean;

import quarador.android.a826urvashirautela.BuildConfig;
import quarador.android.a826urvashirautela.R;

import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedReply;
import io.swagger.client.feed.model.FeedStarUser;
import io.swagger.client.forum.model.ForumConfig;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import mobi.quarador.music.standard.application.SysApplication;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * Holds no state of its own; callers reach every helper through the static companion instance.
 */
public final class ArtistImages {
    /**
     * Built with a null marker, since the constructor takes a DefaultConstructorMarker argument
     * but does nothing with it.
     */
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
        }

        /**
         * Starts a Glide load of imageUrl that is not bound to a view. ImageLoadListener applies
         * the drawable to view, or the placeholder on failure, and saves successful results under
         * stringPreferencsKey. A null imageUrl starts nothing and leaves the view unchanged.
         */
        public final void loadImage(Context context, View view, String imageUrl, String stringPreferencsKey, int placeholder) {
            if (imageUrl != null) {
                // Preloading rather than loading into a view lets the listener choose between
                // setImageDrawable and setBackground, because view may be any View.
                RequestBuilder builder = Glide.with(context).load(imageUrl);
                builder.listener(new ImageLoadListener(view, placeholder, context, imageUrl, stringPreferencsKey));
                // loads at the original size; the listener puts the result into the view
                builder.preload();
            }
        }

        /**
         * Returns a URI string for the artist icon. It tries, in order, a readable cached file
         * under cacheDir/officialApp, the config's artistIconUrl, ConfigManager's icon resource
         * id, and finally R.drawable.notzz_icon. Outside the official app only the last is used. A
         * null context fails the Intrinsics check.
         */
        public final String getArtistIconUri(Context context) {
            if (context == null) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                throw null;
            } else if (SysApplication.instance.isOfficialApp) {
                CharSequence iconName = ToastUtils.getOaImageName(context, "artistIcon");
                Intrinsics.checkExpressionValueIsNotNull(iconName, "PreferencesUtil.getOaIma…erencesUtil.oaArtistIcon)");
                // An empty stored name means nothing has been cached yet, so the file check is
                // skipped.
                if (iconName.length() > 0) {
                    File file = new File(context.getCacheDir(), "/officialApp");
                    // Decodes the whole file only to confirm it exists and is an image. A null
                    // result, from a missing or undecodable file, falls through to the remote URL.
                    if (BitmapFactory.decodeFile(new File(file,
                        ToastUtils.getOaImageName(context, "artistIcon")).getPath()) != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("file://");
                        sb.append(new File(file, ToastUtils.getOaImageName(context,
                            "artistIcon")).getPath());
                        return sb.toString();
                    }
                }
                // legacyConfig is re-read and null-checked at each use; if it turns null between
                // reads, the throwNpe branches raise a NullPointerException.
                if (ConfigManager.legacyConfig != null) {
                    ConfigManager configManager = ConfigManager.INSTANCE;
                    ForumConfig legacyConfig = ConfigManager.legacyConfig;
                    if (legacyConfig == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    String artistIconUrl = legacyConfig.getArtistIconUrl();
                    // A null or empty artistIconUrl skips to the resource-id fallbacks.
                    if (artistIconUrl != null && artistIconUrl.length() != 0) {
                        ForumConfig legacyConfig2 = ConfigManager.legacyConfig;
                        if (legacyConfig2 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        cacheArtistIcon(context, legacyConfig2.getArtistIconUrl(),
                            "artistIcon");
                        ForumConfig legacyConfig3 = ConfigManager.legacyConfig;
                        if (legacyConfig3 != null) {
                            String artistIconUrl2 = legacyConfig3.getArtistIconUrl();
                            Intrinsics.checkExpressionValueIsNotNull(artistIconUrl2,
                                "ForumConfigManager.forum…figDecode!!.artistIconUrl");
                            return artistIconUrl2;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                // A non-positive id from ConfigManager counts as no configured icon.
                int iconResourceId = ConfigManager.INSTANCE.getIconResourceId();
                if (iconResourceId > 0) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("android.resource://");
                    sb2.append(BuildConfig.APPLICATION_ID);
                    sb2.append('/');
                    sb2.append(iconResourceId);
                    String uri = Uri.parse(sb2.toString()).toString();
                    Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(\"android.resou… + resourceId).toString()");
                    return uri;
                }
                StringBuilder sb3 = new StringBuilder();
                sb3.append("android.resource://");
                sb3.append(BuildConfig.APPLICATION_ID);
                sb3.append('/');
                sb3.append(R.drawable.notzz_icon);
                String uri2 = Uri.parse(sb3.toString()).toString();
                Intrinsics.checkExpressionValueIsNotNull(uri2, "Uri.parse(\"android.resou… + resourceId).toString()");
                return uri2;
            } else {
                // Non-official builds ignore both the cache and the config.
                StringBuilder sb4 = new StringBuilder();
                sb4.append("android.resource://");
                sb4.append(BuildConfig.APPLICATION_ID);
                sb4.append('/');
                sb4.append(R.drawable.notzz_icon);
                String uri3 = Uri.parse(sb4.toString()).toString();
                Intrinsics.checkExpressionValueIsNotNull(uri3, "Uri.parse(\"android.resou… + resourceId).toString()");
                return uri3;
            }
        }

        /**
         * Decodes the artist icon into a Bitmap with rounded corners, for callers that need a
         * bitmap rather than a view load.
         */
        public final Bitmap getRoundedBitmap(Context context) {
            if (context != null) {
                String artistIconUri = getArtistIconUri(context);
                Resources resources = context.getResources();
                Bitmap decodeResource = StringsKt.startsWith(artistIconUri, "file://", false) ? BitmapFactory.decodeFile(
                    StringsKt.substringAfter(artistIconUri, "file://", artistIconUri)) :
                    BitmapFactory.decodeResource(context.getResources(),
                        StringsKt.startsWith(artistIconUri, "android.resource://", false) ? Integer.parseInt(
                            StringsKt.substringAfterLast(artistIconUri, '/', artistIconUri)) : R.drawable.notzz_icon);
                RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(resources, decodeResource);
                Intrinsics.checkExpressionValueIsNotNull(bitmapDrawable, "RoundedBitmapDrawableFac\u2026})\n                    })");
                // corner radius of 30
                bitmapDrawable.setCornerRadius(30.0f);
                Bitmap bitmap;
                // When the drawable is a BitmapDrawable, its backing bitmap is returned as is;
                // otherwise the rounded drawable is rendered into a new bitmap.
                if ((Object) bitmapDrawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) (Object) bitmapDrawable).getBitmap();
                } else {
                    int width = bitmapDrawable.getIntrinsicWidth();
                    int height = bitmapDrawable.getIntrinsicHeight();
                    // draws with a 10% margin on each side
                    int inset = (int) (width * 0.1);
                    // A drawable that is not opaque (getOpacity() differs from PixelFormat.OPAQUE,
                    // which is -1) needs ARGB_8888 to keep its transparent corners; an opaque one
                    // fits in RGB_565.
                    bitmap = Bitmap.createBitmap(width, height,
                        bitmapDrawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    // For a 200 x 200 icon, inset is 20, so the drawable fills bounds 20,20 to
                    // 180,180 and leaves an empty border in the 200 x 200 bitmap. The inset comes
                    // from width alone, so a non-square icon gets the same inset on all four
                    // sides.
                    bitmapDrawable.setBounds(inset, inset, width - inset, height - inset);
                    bitmapDrawable.draw(canvas);
                }
                return bitmap;
            }
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }

        /**
         * Loads getArtistIconUri's result into imageView and shows notzz_icon while loading. With
         * useCorners, isRound selects a circular crop and otherwise 20-pixel rounded corners.
         * isRound has no effect when useCorners is false.
         */
        public final void loadArtistIcon(Context context, ImageView imageView, boolean useCorners, boolean isRound) {
            if (useCorners) {
                ((RequestBuilder) Glide.with(context).load(getArtistIconUri(context))
                    .apply(RequestOptions.bitmapTransform(isRound ? new CircleCrop() : new RoundedCorners(20)))
                    .placeholder(R.drawable.notzz_icon)).into(imageView);
            } else {
                ((RequestBuilder) Glide.with(context).load(getArtistIconUri(context)).placeholder(R.drawable.notzz_icon))
                    .into(imageView);
            }
        }

        /**
         * Same transform choice as loadArtistIcon, but for an arbitrary url, and the request is
         * made with SysApplication.appContext instead of a caller context.
         */
        public final void loadUrlIntoView(ImageView imageView, boolean useCorners, boolean isRound, String url) {
            if (useCorners) {
                ((RequestBuilder) Glide.with(SysApplication.appContext).load(url)
                    .apply(RequestOptions.bitmapTransform(isRound ? new CircleCrop() : new RoundedCorners(20)))
                    .placeholder(R.drawable.notzz_icon)).into(imageView);
            } else {
                ((RequestBuilder) Glide.with(SysApplication.appContext).load(url).placeholder(R.drawable.notzz_icon))
                    .into(imageView);
            }
        }

        /**
         * Plain artist icon load with no transform; a null imageView fails the Intrinsics check.
         */
        public final void loadImageView(Context context, ImageView imageView) {
            if (imageView != null) {
                loadArtistIcon(context, imageView, false, false);
            } else {
                Intrinsics.checkParameterIsNotNull(imageView, "view");
                throw null;
            }
        }

        /**
         * Official builds read the name from ConfigManager.legacyConfig, which must already be set
         * or a NullPointerException is thrown. Other builds use the bundled artistName string.
         */
        public final String getArtistName2(Context context) {
            String title;
            if (SysApplication.instance.isOfficialApp) {
                ConfigManager configManager = ConfigManager.INSTANCE;
                ForumConfig legacyConfig = ConfigManager.legacyConfig;
                if (legacyConfig == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                title = legacyConfig.getArtistName();
                Intrinsics.checkExpressionValueIsNotNull(title, "ForumConfigManager.forumConfigDecode!!.artistName");
            } else {
                title = context.getString(R.string.artistName);
                Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.artistName)");
            }
            return title;
        }

        /**
         * Only an artistMember value of Boolean.TRUE selects the user's own display name; null or
         * false returns getArtistName2.
         */
        public final String getUserDisplayName(Context context, FeedStarUser feedStarUser) {
            if (context != null) {
                String displayName = (feedStarUser.getArtistMember() == null ||
                    !feedStarUser.getArtistMember()) ? getArtistName2(context) :
                    feedStarUser.getDisplayName();
                Intrinsics.checkExpressionValueIsNotNull(displayName, "if (bean != null && bean…se getArtistName(context)");
                return displayName;
            }
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }

        /**
         * Uses the post author's display name only when the author exists and artistMember is
         * true. A missing author, a null flag or false falls back to getArtistName2. A null post
         * or context fails the Intrinsics checks.
         */
        public final String getFeedDisplayName(Context context, FeedPostBean feedPostBean) {
            if (context == null) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                throw null;
            } else if (feedPostBean != null) {
                String displayName = (feedPostBean.getAuthor() == null ||
                    feedPostBean.getAuthor().getArtistMember() == null ||
                    !feedPostBean.getAuthor().getArtistMember()) ? getArtistName2(context) :
                    feedPostBean.getAuthor().getDisplayName();
                Intrinsics.checkExpressionValueIsNotNull(displayName, "if (bean.author != null \u2026se getArtistName(context)");
                return displayName;
            } else {
                Intrinsics.checkParameterIsNotNull(feedPostBean, "bean");
                throw null;
            }
        }

        /**
         * Same author rule as getFeedDisplayName, applied to a comment.
         */
        public final String getCommentDisplayName(Context context, FeedComment feedComment) {
            if (context == null) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                throw null;
            } else if (feedComment != null) {
                String displayName = (feedComment.getAuthor() == null ||
                    feedComment.getAuthor().getArtistMember() == null ||
                    !feedComment.getAuthor().getArtistMember()) ? getArtistName2(context) :
                    feedComment.getAuthor().getDisplayName();
                Intrinsics.checkExpressionValueIsNotNull(displayName, "if (bean.author != null \u2026se getArtistName(context)");
                return displayName;
            } else {
                Intrinsics.checkParameterIsNotNull(feedComment, "bean");
                throw null;
            }
        }

        /**
         * Same author rule, applied to a reply.
         */
        public final String getReplyDisplayName(Context context, FeedReply feedReply) {
            if (context != null) {
                String displayName = (feedReply.getAuthor() == null ||
                    feedReply.getAuthor().getArtistMember() == null ||
                    !feedReply.getAuthor().getArtistMember()) ? getArtistName2(context) :
                    feedReply.getAuthor().getDisplayName();
                Intrinsics.checkExpressionValueIsNotNull(displayName, "if (bean.author != null \u2026se getArtistName(context)");
                return displayName;
            }
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }

        /**
         * Shows the author's portraitUrl only for an artist member, otherwise the artist icon URI,
         * including when feedPostBean is null. Either way, loadUrlIntoView with true, true
         * circle-crops the image.
         */
        public final void loadFeedPortrait(Context context, ImageView imageView, FeedPostBean feedPostBean) {
            String portraitUrl;
            if (context == null) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                throw null;
            } else if (imageView != null) {
                if (feedPostBean == null || feedPostBean.getAuthor() == null ||
                    feedPostBean.getAuthor().getArtistMember() == null ||
                    !feedPostBean.getAuthor().getArtistMember()) {
                    portraitUrl = getArtistIconUri(context);
                } else {
                    portraitUrl = feedPostBean.getAuthor().getPortraitUrl();
                    Intrinsics.checkExpressionValueIsNotNull(portraitUrl, "bean.author.portraitUrl");
                }
                loadUrlIntoView(imageView, true, true, portraitUrl);
            } else {
                Intrinsics.checkParameterIsNotNull(imageView, "view");
                throw null;
            }
        }

        /**
         * Reply counterpart of loadFeedPortrait, with the same member rule and circular crop.
         */
        public final void loadReplyPortrait(Context context, ImageView imageView, FeedReply feedReply) {
            String portraitUrl;
            if (context == null) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                throw null;
            } else if (imageView != null) {
                if (feedReply.getAuthor() == null || feedReply.getAuthor().getArtistMember() == null ||
                    !feedReply.getAuthor().getArtistMember()) {
                    portraitUrl = getArtistIconUri(context);
                } else {
                    portraitUrl = feedReply.getAuthor().getPortraitUrl();
                    Intrinsics.checkExpressionValueIsNotNull(portraitUrl, "bean.author.portraitUrl");
                }
                loadUrlIntoView(imageView, true, true, portraitUrl);
            } else {
                Intrinsics.checkParameterIsNotNull(imageView, "view");
                throw null;
            }
        }

        /**
         * Downloads url as a bitmap and hands it to BitmapTarget, which writes it into
         * cacheDir/officialApp and passes prefKey along. A null url does nothing.
         */
        public final void cacheArtistIcon(Context context, String url, String prefKey) {
            if (url != null) {
                RequestBuilder builder = Glide.with(SysApplication.appContext).asBitmap();
                // sets the model
                builder = builder.load(url);
                builder.into(new BitmapTarget(context, url, prefKey));
            }
        }

        /**
         * The three loaders below differ only in preference key, placeholder and config URL. A
         * missing legacyConfig passes a null URL, which loadOfficialImage turns into the
         * placeholder unless a cached file already exists.
         */
        public final void loadSubscriptionBackground(Context context, View view) {
            String url;
            if (view != null) {
                ConfigManager configManager = ConfigManager.INSTANCE;
                ForumConfig legacyConfig = ConfigManager.legacyConfig;
                if (legacyConfig != null) {
                    url = legacyConfig.getSubscriptionBackgroundImageUrl();
                } else {
                    url = null;
                }
                loadOfficialImage(context, view, "subscriptionBackground", R.drawable.subscription_bg_s8, url);
                return;
            }
            Intrinsics.checkParameterIsNotNull(view, "view");
            throw null;
        }

        /**
         * Banner variant using the spotifyBanner key and the spotify_linkage_banner placeholder;
         * both context and imageView are required.
         */
        public final void loadSpotifyBanner(Context context, ImageView imageView) {
            String url;
            if (context == null) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                throw null;
            } else if (imageView != null) {
                ConfigManager configManager = ConfigManager.INSTANCE;
                ForumConfig legacyConfig = ConfigManager.legacyConfig;
                if (legacyConfig != null) {
                    url = legacyConfig.getSpotifyBannerImageUrl();
                } else {
                    url = null;
                }
                loadOfficialImage(context, imageView, "spotifyBanner", R.drawable.spotify_linkage_banner, url);
            } else {
                Intrinsics.checkParameterIsNotNull(imageView, "imageView");
                throw null;
            }
        }

        /**
         * Sticker variant; keyboard_sticker is the one placeholder that setPlaceholder and
         * ImageLoadListener tint with secondary_color.
         */
        public final void loadStickerIcon(Context context, View view) {
            String url;
            if (view != null) {
                ConfigManager configManager = ConfigManager.INSTANCE;
                ForumConfig legacyConfig = ConfigManager.legacyConfig;
                if (legacyConfig != null) {
                    url = legacyConfig.getStickerIconUrl();
                } else {
                    url = null;
                }
                loadOfficialImage(context, view, "stickerIcon", R.drawable.keyboard_sticker, url);
                return;
            }
            Intrinsics.checkParameterIsNotNull(view, "view");
            throw null;
        }

        // A cached image of the official app comes first, then the remote url, then the placeholder.
        public final void loadOfficialImage(Context context, View view, String stringPreferencsKey, int placeholder,
                                            String imageUrl) {
            // Non-official builds go straight to the placeholder and never use the cache or
            // imageUrl.
            if (SysApplication.instance.isOfficialApp) {
                String imageName = ToastUtils.getOaImageName(context, stringPreferencsKey);
                Intrinsics.checkExpressionValueIsNotNull(imageName, "PreferencesUtil.getOaIma\u2026ext, stringPreferencsKey)");
                // The outcome is the same whether the stored name is empty or the named file fails
                // to decode. A null or empty imageUrl shows the placeholder; otherwise loadImage
                // downloads it and caches the result under stringPreferencsKey.
                if (imageName.length() > 0) {
                    File file = new File(context.getCacheDir(), "/officialApp");
                    // The file is decoded once as a readability check and again for display. An
                    // ImageView gets the bitmap as its content; any other view gets it as its
                    // background.
                    if (BitmapFactory.decodeFile(
                        new File(file, ToastUtils.getOaImageName(context, stringPreferencsKey)).getPath()) != null) {
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageBitmap(BitmapFactory.decodeFile(
                                new File(file, ToastUtils.getOaImageName(context, stringPreferencsKey)).getPath()));
                        } else {
                            view.setBackground(Drawable.createFromPath(
                                new File(file, ToastUtils.getOaImageName(context, stringPreferencsKey)).getPath()));
                        }
                    } else if (imageUrl == null || imageUrl.length() == 0) {
                        setPlaceholder(view, placeholder);
                    } else {
                        loadImage(context, view, imageUrl, stringPreferencsKey, placeholder);
                    }
                } else if (imageUrl == null || imageUrl.length() == 0) {
                    setPlaceholder(view, placeholder);
                } else {
                    loadImage(context, view, imageUrl, stringPreferencsKey, placeholder);
                }
            } else {
                setPlaceholder(view, placeholder);
            }
        }

        /**
         * An ImageView takes the placeholder as content and any other view takes it as background.
         * Only the keyboard_sticker placeholder also gets the secondary_color tint.
         */
        public final void setPlaceholder(View view, int placeholder) {
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageResource(placeholder);
                if (placeholder == R.drawable.keyboard_sticker) {
                    Application application = SysApplication.instance;
                    Intrinsics.checkExpressionValueIsNotNull(application, "SysApplication.getInstance()");
                    imageView.setColorFilter(application.getResources().getColor(R.color.secondary_color));
                }
            } else {
                view.setBackgroundResource(placeholder);
            }
        }
    }
}

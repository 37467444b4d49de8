/*
 * Routes app requests to the per-area API clients and keeps the session state they share. Most
 * public methods get a client through its getter, log, and hand the caller's callback plus a
 * call-building lambda to that client's create. The account state also queues callbacks waiting
 * for a new service ticket: silentLogin fills the queue, and onServiceTicketSuccess or
 * onServiceTicketError drains it. After the ticket changes, release makes every existing client
 * pick it up. getUserProfile also copies the returned profile into preferences, UserPrefs and the
 * analytics profile.
 */
package app.api;

import app.config.ConfigManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.boost.AuthSession;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.events.EventType;
import app.events.MiscConfig;

import io.swagger.client.billing.model.BillingBillVerificationRequest;
import io.swagger.client.billing.model.BillingGetBillsResponse;
import io.swagger.client.dalbevia.model.DalbeViaContentRequest;
import io.swagger.client.feed.model.FeedCreatePostRequest;
import io.swagger.client.feed.model.FeedPostConstraintRequest;
import io.swagger.client.member.model.MembershipGetUserResponse;
import io.swagger.client.member.model.MembershipUpdatedUser;
import io.swagger.client.member.model.MembershipUser;
import io.swagger.client.member.model.MembershipUserPreference;
import io.swagger.client.multimedia.model.ResourceUploadingRequest;

import java.util.Collections;
import java.util.List;

import app.analytics.UserProfile;

import mobi.quarador.music.escapexAPI.EscapeXService;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.regioncheck.RegionCheckUtil;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

/**
 * Central holder for the per-area API clients. Each client is built lazily on first use and kept
 * until release() rebuilds it, so callers share one client per area.
 */
public class ServiceFacade {

    /**
     * Field names do not follow the client types. feedService holds the fan feed client
     * (DalbeViaClient), and commentService holds the artist feed client (FeedClient).
     */
    public DalbeViaClient feedService;
    public DeviceService deviceService;
    public MembershipService membershipService;
    /**
     * Most clients are created by their getters, but uploadService has no getter and is created
     * inside uploadResource.
     */
    public BillingApi billingService;
    public MultimediaService uploadService;

    public FeedClient commentService;
    public ForumClient forumService;

    /**
     * getInboxService returns messageService, an InboxService2. inboxService has no getter here;
     * only release touches it, and only when it is not null.
     */
    public InboxService inboxService;
    public InboxService2 messageService;

    /**
     * Each client constructor reads the ticket through getClientTicket, which calls
     * getAccountState, so this exists before any client is built.
     */
    public LoginManager2 accountState;

    public static ServiceFacade instance;

    public ServiceFacade() {

    }

    /**
     * Lazy singleton with no locking. Two threads racing on the first call can each build an
     * instance, and only the last one written is kept.
     */
    public static ServiceFacade getInstance() {
        if (instance == null) {
            instance = new ServiceFacade();
        }
        return instance;
    }

    /**
     * Each getter keeps the first client it builds. release reinitializes that same object in
     * place, so a reference a caller already holds also switches to the new ticket.
     */
    public final DalbeViaClient getFeedService() {
        if (feedService == null) {
            feedService = new DalbeViaClient();
        }
        return feedService;
    }

    public final FeedClient getCommentService() {
        if (commentService == null) {
            commentService = new FeedClient();
        }
        return commentService;
    }

    public final ForumClient getForumService() {
        if (forumService == null) {
            forumService = new ForumClient();
        }
        return forumService;
    }

    public final InboxService2 getInboxService() {
        if (messageService == null) {
            messageService = new InboxService2();
        }
        return messageService;
    }

    public final MembershipService getMembershipService() {
        if (membershipService == null) {
            membershipService = new MembershipService();
        }
        return membershipService;
    }

    public final BillingApi getBillingService() {
        if (billingService == null) {
            billingService = new BillingApi();
        }
        return billingService;
    }

    public final LoginManager2 getAccountState() {
        if (accountState == null) {
            accountState = new LoginManager2();
        }
        return accountState;
    }

    /**
     * Rebuilds only the clients that already exist, by calling initClient on each. Each client
     * then picks up the current ticket, and its cached API proxy is dropped. Clients never created
     * stay null and are built later on demand.
     */
    public void release() {
        // For the clients in this document, initClient only reads the current ticket and resets
        // that client's own Retrofit and proxy, so their order here does not matter.
        if (commentService != null) {
            commentService.initClient();
        }
        if (feedService != null) {
            feedService.initClient();
        }
        if (messageService != null) {
            messageService.initClient();
        }
        if (inboxService != null) {
            inboxService.initClient();
        }
        if (deviceService != null) {
            deviceService.initClient();
        }

        // This local is read but never used. accountState is not reset here.
        LoginManager2 accountState = this.accountState;
        if (membershipService != null) {
            membershipService.initClient();
        }
        if (billingService != null) {
            billingService.initClient();
        }

        if (uploadService != null) {
            uploadService.initClient();
        }
        if (forumService != null) {
            forumService.initClient();
        }
        EscapeXService.reset();
    }

    /**
     * The server call takes a list of post ids, so the single id is wrapped in a one-element list.
     */
    public void getMeBoosts(long postId, Callback2 callback) {
        List<Long> postIds = Collections.singletonList(postId);
        FeedClient commentService = getCommentService();
        Timber.d("getMeBoosts");
        // The call is passed as a lambda, so create() can build the Retrofit call itself and can
        // build it again later.
        commentService.create(callback, () -> commentService.getMeBoostsCall(postIds));
    }

    /**
     * This returns superstar entries, not posts. The post ids and a per-post limit go to
     * getSuperstars with no user filter, so getPostsByIds([5, 9], 3, cb) sends "5,9" and 3.
     */
    public void getPostsByIds(List<Long> postIds, int limit, Callback2 callback) {
        getFeedService().getSuperstars(postIds, limit, null, callback);
    }

    /**
     * The superstar entries of one user on the posts.
     */
    public void getSuperstarComments(List<Long> postIds, long userId, Callback2 callback) {
        // A limit of 0 puts no per-post cap on the entries, and userId narrows them to one user.
        getFeedService().getSuperstars(postIds, 0, userId, callback);
    }

    public void getStarUsers(final long postId, final int startIndex, final int limit, Callback2 callback) {
        FeedClient commentService = getCommentService();
        Timber.d("getStarUsers - postId: " + postId + ", startIndex: " + startIndex + ", limit: " + limit);
        // getStarUsersCall sends no display name; the name search is FeedClient.getStarUsers.
        commentService.create(callback, () -> commentService.getStarUsersCall(postId, startIndex, limit));
    }

    public void getBillList(List<String> bills,
                  List<String> invoices,
                  List<String> hostBrands,
                  List<String> storeBills,
                  int limit,
                  int sequence,
                  Callback2 callback) {
        // The four id lists and the paging values go to getBills2 unchanged when create invokes
        // the lambda.
        BillingApi billingService = getBillingService();
        billingService.create(callback, () -> billingService.getBills2(bills,
                invoices,
                hostBrands,
                storeBills,
                limit,
                sequence));
    }

    /**
     * Blocking variant: it runs call.execute() on the calling thread, so it must not run on the
     * main thread. It returns null on any exception, and also when the response has no body, for
     * example on a non-2xx status.
     */
    public BillingGetBillsResponse getBillListSync(List<String> bills,
                                     List<String> invoices,
                                     List<String> hostBrands,
                                     List<String> storeBills,
                                     int limit,
                                     int sequence) {
        // Unlike getBillList, this skips create and builds the call from getBillApi itself, so the
        // result comes back as the return value.
        BillingApi billingService = getBillingService();
        BillingGetBillsResponse response = null;
        try {

            // Each id list is passed to ToastUtils.join before it goes into the getBills request.
            Call<BillingGetBillsResponse> call = billingService.getBillApi().getBills(
                    SysApplication.shortPackName,
                    ToastUtils.join(bills),
                    ToastUtils.join(invoices),
                    ToastUtils.join(hostBrands),
                    ToastUtils.join(storeBills),
                    limit,
                    sequence);

            // An IOException from the request, or a runtime error while building the call, is
            // caught below and leaves response null.
            retrofit2.Response<BillingGetBillsResponse> r = call.execute();
            response = r.body();
        } catch (Exception e) {
            Timber.e(e, "getBillListSync error: ");
        }
        return response;
    }

    /**
     * getAccountState() is called first so LoginManager2 exists before the ticket is read from
     * the AuthSession. Its return value is discarded.
     */
    public String getClientTicket() {
        // makes sure the account state exists
        getAccountState();
        // The ticket is read again on every call, so a client built or reinitialized after a new
        // ticket is stored picks it up.
        return AuthSession.INSTANCE.getTicket();
    }

    public void createServiceTicket(final Callback2 callback) {
        Timber.d("Membership_createServiceTicket");
        // The callback joins LoginManager2's queue. If a refresh is already running, no second
        // request is sent, and the callback is answered when the running one finishes.
        getAccountState().silentLogin(callback);
    }

    /**
     * Fails every callback queued on the account state, then empties the queue. The lock on the
     * list keeps other code that locks it from adding or removing entries during the loop.
     */
    public void onServiceTicketError(Object error) {
        Timber.d("Membership_createServiceTicketError - " + error);
        // If getAccountState builds LoginManager2 here, its queue is empty and no callback is
        // called.
        LoginManager2 state = getAccountState();
        if (state.callbacks != null) {
            // Callbacks run on the calling thread while the lock is held and before the list is
            // cleared.
            synchronized (state.callbacks) {
                for (Callback2 callback : state.callbacks) {
                    callback.onError(error);
                }
                state.callbacks.clear();
            }
        }
    }


    /**
     * Same draining as the error path. Each queued callback gets onSuccess(null), so queued
     * callers cannot rely on any data from it.
     */
    public void onServiceTicketSuccess() {
        Timber.d("Membership_createServiceTicketSuccess");
        LoginManager2 state = getAccountState();

        if (state.callbacks != null) {
            synchronized (state.callbacks) {
                for (Callback2 callback : state.callbacks) {
                    callback.onSuccess(null);
                }
                // As in onServiceTicketError, clearing after the loop makes the next silentLogin
                // find an empty list and start a new request.
                state.callbacks.clear();
            }
        }
    }

    /**
     * Sends the star amount as an enabled CREDIT constraint on the post. The request carries only
     * this constraint.
     */
    public void updatePostStar(long postId, int superStar, Callback2 callback) {
        FeedClient commentService = getCommentService();
        Timber.d("updatePost postId: " + postId + ", star:" + superStar);
        // The constraint and the request are built once, before the lambda, so every call to the
        // lambda sends the same objects.
        final FeedPostConstraintRequest feedPostConstraintRequest = new FeedPostConstraintRequest();
        feedPostConstraintRequest.setEnabled(true);
        feedPostConstraintRequest.setConstraintType(FeedPostConstraintRequest
                .ConstraintTypeEnum.CREDIT);
        // superStar is sent unchanged as the unit, so updatePostStar(7, 50, cb) enables a CREDIT
        // constraint of 50 on post 7.
        feedPostConstraintRequest.setConstraintUnit(superStar);

        final FeedCreatePostRequest feedCreatePostRequest = new FeedCreatePostRequest();
        feedCreatePostRequest.setConstraint(feedPostConstraintRequest);
        commentService.create(callback, () -> commentService.updatePostCall(postId, feedCreatePostRequest));
    }

    public void getAvatarUploadUrl(final Callback2 callback) {
        Timber.d("Membership_getAvatarUploadUrl");
        LoginManager2 state = getAccountState();
        // The upload target is a USER photo in the current region. AvatarUploadCallback receives
        // the account state so it can act on the result.
        getInstance().uploadResource(ResourceUploadingRequest.ResourceAssociationTypeEnum.USER,
                ResourceUploadingRequest.ResourceTypeEnum.PHOTO, RegionCheckUtil.INSTANCE.getRegion(),
                new AvatarUploadCallback(state, callback));
    }

    public void uploadResource(ResourceUploadingRequest.ResourceAssociationTypeEnum associationType,
                  ResourceUploadingRequest.ResourceTypeEnum type,
                  String region,
                  Callback2 callback) {

        // The upload client is created inline here, since it has no getter of its own.
        if (this.uploadService == null) {
            this.uploadService = new MultimediaService();
        }
        MultimediaService uploadService = this.uploadService;
        // A new request is built for each call. Only the association type, resource type and
        // extension are set; the region goes as a separate argument.
        ResourceUploadingRequest request = new ResourceUploadingRequest();
        request.setResourceAssociationType(associationType);
        request.setResourceType(type);
        // Every resource type other than PHOTO gets the "mp4" extension.
        request.setResourceFileExtension(type == ResourceUploadingRequest.ResourceTypeEnum.PHOTO ? "jpg" : "mp4");
        // The callback receives whatever create delivers for this call. getAvatarUploadUrl wraps
        // it in AvatarUploadCallback to reduce that to the URL.
        uploadService.create(callback, () -> uploadService.createUploadingCall(region, request));
    }

    /**
     * 获取评论回复
     *
     * @param postId     帖子id
     * @param parentId   评论的id
     * @param startIndex 起始坐标
     * @param limit      每次返回多少
     * @param callback
     */
    public void getReply(long postId, long parentId, int startIndex, int limit, Callback2 callback) {
        // Reads replies from the fan feed client. getReplies below reads them from the artist feed
        // client with the same arguments.
        DalbeViaClient feedService = getFeedService();
        Timber.d("getReply - postId: " + postId + ", commentId: " + parentId + ", start: " + startIndex + ", limit: " + limit);
        feedService.create(callback, () -> feedService.listRepliesCall(postId, parentId, startIndex, limit));
    }

    public void getComments(final long postId, final int startIndex, final int limit, final boolean includeStarUser, Callback2 callback) {

        FeedClient commentService = getCommentService();
        Timber.d("getComments - postId: " + postId + ", startIndex: " + startIndex + ", limit: " + limit
                + ", includeStarUserComments: " + includeStarUser);
        // The argument order differs between the layers: includeStarUser comes last here but
        // second in getCommentsCall.
        commentService.create(callback, () -> commentService.getCommentsCall(postId,
                includeStarUser, startIndex, limit));

    }

    public void getStarUserComments(final long postId, final int startIndex, final int limit, Callback2 callback) {

        FeedClient commentService = getCommentService();
        Timber.d("getStarUserComments - postId: " + postId + ", startIndex: " + startIndex + ", limit: " + limit);
        commentService.create(callback, () -> commentService.getStarUserCommentsCall(postId, startIndex, limit));
    }

    public void getStarUserCommentsWithThreshold(final long postId, final int startIndex, final int limit,
                  final int threshold, Callback2 callback) {
        // threshold becomes starLimit. getStarUserCommentsWithThreshold(8, 0, 20, 3, cb) asks for
        // up to 3 star users' comments and up to 20 comments of post 8, delivered as the two-entry
        // map.
        getCommentService().getStarUserComments(postId, startIndex, limit, threshold, callback);
    }

    public void getPosts(final int startIndex, final int limit, Callback2 callback) {
        FeedClient commentService = getCommentService();
        Timber.d("getPosts - startIndex: " + startIndex + ", limit: " + limit);
        // Lists posts of the artist feed. getPostById reads one post from the artist feed, while
        // getPost further down reads one from the fan feed.
        commentService.create(callback, () -> commentService.getPostsCall(startIndex, limit));
    }

    public void getPostById(final long postId, Callback2 callback) {

        FeedClient commentService = getCommentService();
        Timber.d("getPost - postId: " + postId);
        commentService.create(callback, () -> commentService.getPostCall(postId));

    }

    public void deletePost(final long postId, Callback2 callback) {

        DalbeViaClient feedService = getFeedService();
        Timber.d("deletePost - postId: " + postId);
        // Deleting and hiding act on fan feed posts, through DalbeViaClient.
        feedService.create(callback, () -> feedService.deletePostCall(postId));

    }

    public void hidePost(final long postId, Callback2 callback) {

        DalbeViaClient feedService = getFeedService();
        Timber.d("hidePost - postId: " + postId);
        feedService.create(callback, () -> feedService.hidePostCall(postId));

    }

    public void getReplies(final long postId, final long commentId,
                  final int startIndex, final int limit, Callback2 callback) {

        FeedClient commentService = getCommentService();
        Timber.d("getReplies - postId: " + postId + ", commentId: " + commentId + ", startIndex: " + startIndex + ", limit: " + limit);
        commentService.create(callback, () -> commentService.getRepliesCall(postId, commentId, startIndex, limit));
    }

    public void getUserProfile(final Callback2 callback) {
        MembershipService membershipService = getMembershipService();

        // Wraps the caller's callback, so the profile is stored locally before the caller hears
        // back. Data that is not a MembershipGetUserResponse is dropped silently, and in that case
        // the caller is never called back.
        Callback2 s2wrapper = new Callback2() {
            @Override
            public void onError(Object error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (data instanceof MembershipGetUserResponse) {
                    MembershipUser user = ((MembershipGetUserResponse) data).getData();
                    Timber.d("getUserProfile.onSuccess: " + user);
                    // The user id is stored with apply, so the disk write happens later, but
                    // readers in this process see the new value at once.
                    long userId = user.getUserId();
                    SysApplication app = SysApplication.instance;
                    PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("userId", userId).apply();

                    SysApplication application = SysApplication.instance;
                    int superFan = user.getSuperFan() ? 1 : 0;
                    boolean artist = user.getArtist();
                    boolean artistMember;
                    // getArtistMember() can be null, and null is treated as false. getSuperFan()
                    // and getArtist() are unboxed directly.
                    if (user.getArtistMember() != null) {
                        artistMember = user.getArtistMember();
                    } else {
                        artistMember = false;
                    }
                    // The three server values are compared with the stored ones. If the server
                    // says superFan true and UserPrefs says not subscribed, only the subscription
                    // status is written.
                    int storedSuperFan = UserPrefs.isSubscribed() ? 1 : 0;
                    boolean superFanChanged = storedSuperFan != superFan;
                    boolean artistChanged = UserPrefs.isArtist() != artist;
                    boolean artistMemberChanged = UserPrefs.isArtistMember() != artistMember;
                    // Each flag is written only when it differs from the stored value.
                    // onUserStateChanged then fires once if any of the three flags changed, not
                    // once per flag.
                    if (superFanChanged) {
                        // The status is passed in its int form, 1 or 0, computed above.
                        application.setSubscriptionStatus(superFan);
                    }
                    if (artistChanged) {
                        UserPrefs.setArtist(artist);
                    }
                    if (artistMemberChanged) {
                        // isArtistMember is written directly under that key in the default
                        // preferences of UserPrefs' context, while the other two flags go through
                        // setters.
                        PreferenceManager.getDefaultSharedPreferences(UserPrefs.getAppContext()).edit()
                                .putBoolean("isArtistMember", artistMember).apply();
                    }
                    Timber.d("updateUserProfile - isSuperFan: " + superFan + "("
                            + (superFanChanged ? "change" : "unChange") + "), "
                            + "isArtist: " + artist + "(" + (artistChanged ? "change" : "unChange") + "), "
                            + "isArtistMember: " + artistMember + "("
                            + (artistMemberChanged ? "change" : "unChange") + ")");
                    if (superFanChanged || artistChanged || artistMemberChanged) {
                        application.refreshState();
                    }
                    // This event is posted on every successful profile load while the config flag
                    // is on, whether or not any account flag changed.
                    if (ConfigManager.config.subscription.enableMusicTabForSubscriptionListen) {
                        EventBus.getDefault().post(new MiscConfig(EventType.notifyDataSetChanged));
                    }

                    SysApplication memberApp = SysApplication.instance;
                    String memberId = String.valueOf(user.getMemberId());
                    // commit() is used here instead of apply(), so memberId is written
                    // synchronously before the analytics fields and account sync read it.
                    PreferenceManager.getDefaultSharedPreferences(memberApp.getApplicationContext()).edit()
                            .putString("memberId", memberId).commit();
                    // The analytics profile fields are all set before startSession runs.
                    UserProfile.getInstance().memberId = memberId;
                    UserProfile.getInstance().memberCode = user.getBusinessUserId();
                    UserProfile.getInstance().userId = String.valueOf(user.getUserId());
                    UserProfile.getInstance().displayName = user.getDisplayName();
                    memberApp.analyticsObservable.startSession();
                    Context context = SysApplication.appContext;
                    // Display name and portrait are passed to ToastUtils.updateUserInfo even when
                    // no account flag changed.
                    ToastUtils.updateUserInfo(user.getDisplayName(), user.getPortraitUrl());
                    if (callback != null) {
                        // The caller gets the MembershipUser, not the whole response. Methods
                        // without a wrapper hand their callback whatever create delivers.
                        callback.onSuccess(user);
                    }
                }
            }
        };
        Timber.d("getUserProfile");
        membershipService.create(s2wrapper, () -> membershipService.getUserCall());
    }

    /**
     * The wrapper callback receives the submitted user object. The server request goes through the
     * singleton's membership client.
     */
    public void updateUser(final MembershipUpdatedUser originalUser,
                  final Callback2 callback) {
        LoginManager2 state = getAccountState();
        Timber.d("updateUserProfile - nickName: " + originalUser.getDisplayName() + ", myIcon: " + originalUser.getPortraitUrl());

        ServiceFacade session = getInstance();
        Callback2 callback1 = new UserUpdateCallback(state, originalUser, callback);
        MembershipService membershipService = session.getMembershipService();

        Timber.d("updateUser");
        membershipService.create(callback1, () -> membershipService.updateUserCall(originalUser));
    }

    public void getUserPreferences(String key, Callback2 server) {

        MembershipService membershipService = getMembershipService();
        Timber.d("getUserPreferences");
        // The key selects the one preference to read; updateUserPreferences sends a list of
        // preference objects instead.
        membershipService.create(server, () -> membershipService.getUserPreferenceCall(key));

    }

    public void updateUserPreferences(final List<MembershipUserPreference> userPreferenceList, final Callback2 callback) {
        MembershipService membershipService = getMembershipService();
        Timber.d("updateUserPreferences");
        membershipService.create(callback, () -> membershipService.updateUserPreferenceCall(userPreferenceList));
    }


    /**
     * An empty or null stored value is returned as "", never as null.
     */
    public String getOldAccount() {
        Timber.d("Membership_getOldAccount");
        String oldAccount = getAccountState().oldAccount;
        if (TextUtils.isEmpty(oldAccount)) {
            oldAccount = "";
        }
        return oldAccount;
    }


    public void saveOldAccount(String oldAccount) {
        String msg = "saveOldAccountToPref";
        LoginManager2 state = getAccountState();
        // The field changes before the write, so getOldAccount returns the new value at once, and
        // commit writes synchronously. A null account removes the key, so a later LoginManager2
        // reads "" again.
        state.oldAccount = oldAccount;
        msg += " - oldAccount: " + state.oldAccount;
        msg += ", account: " + oldAccount;
        Timber.d(msg);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SysApplication.appContext);
        sp.edit().putString("Pref_Old_Account", oldAccount).commit();
    }


    /**
     * Same normalization: a null name becomes "".
     */
    public String getConvertPackageName() {
        LoginManager2 state = getAccountState();
        String log = "getConvertPackageName";
        log += " - convertPackageName: " + state.convertedPackageName;
        Timber.v(log);
        String packageName = state.convertedPackageName;
        if (TextUtils.isEmpty(packageName)) {
            packageName = "";
        }
        return packageName;
    }


    /**
     * Lists BOOST-labelled messages despite its general name; getMessageList below lists ACTIVITY
     * ones.
     */
    public void getMessages(int startIndex, int limit, Callback2 callback) {
        InboxService2 deviceMessageService = getInboxService();
        Timber.d("getMessages" + " - startIndex: " + startIndex + ", limit: " + limit);
        deviceMessageService.create(callback, () -> deviceMessageService.getBoostMessages(startIndex, limit));
    }


    /**
     * The log text reads "getMessages", the same as getBoostMessages.
     */
    public void getMessageList(int startIndex, int limit, Callback2 callback) {
        InboxService2 deviceMessageService = getInboxService();
        Timber.d("getMessages" + " - startIndex: " + startIndex + ", limit: " + limit);
        deviceMessageService.create(callback, () -> deviceMessageService.getActivityMessages(startIndex, limit));
    }

    public void verifyBill(final long id, final BillingBillVerificationRequest req, Callback2 callback) {
        final BillingApi billingService = getBillingService();
        // The bill id and the verification request go to BillingApi.verifyBill unchanged when
        // create invokes the lambda.
        billingService.create(callback, () -> billingService.verifyBill(id, req));
    }

    public void getPost(final long postId,
                  final Callback2 callback) {

        final DalbeViaClient feedService = getFeedService();
        Timber.d("getPost - postId: " + postId);
        feedService.create(callback, () -> feedService.getPostCall(postId));
    }

    public void getComment(final long postId,
                  final int startIndex,
                  final int limit,
                  Callback2 callback) {

        final DalbeViaClient feedService = getFeedService();
        Timber.d("getComment - postId: " + postId + ", start: " + startIndex + ", limit: " + limit);
        // Lists a page of comments on the post from the fan feed despite the singular name;
        // DalbeViaClient.getComment is the call that fetches a single comment.
        feedService.create(callback, () -> feedService.listCommentsCall(postId, startIndex, limit));
    }

    public void createPost(Callback2 callback, DalbeViaContentRequest request) {
        final DalbeViaClient feedService = getFeedService();
        Timber.d("createPost - contentRequest: " + request);
        // Posts are created on the fan feed; the artist feed client shown here only updates posts.
        feedService.create(callback, () -> feedService.createPostCall(request));
    }

    /**
     * The provinces that goods can be delivered to.
     */
    public void getUserLogisticsAreas(Callback2 callback) {
        final MembershipService membershipService = getMembershipService();
        Timber.d("getUserLogisticsAreas");
        // Three nulls select the top level, the province list.
        membershipService.create(callback, () -> membershipService.getUserLogisticsAreas(null, null, null));
    }

    public enum FeedEntryType {
        TYPE_NONE,
        TYPE_ACTIVITY_PAGE,
        TYPE_MENU_LOGIN,
        TYPE_MENU_JALNENIA,
        TYPE_CENTER_STAR,
        TYPE_FEED_CONTENT,
        TYPE_DALBEVIA_FAB,
        TYPE_DALBEVIA,
        TYPE_MENU_STAR,
        TYPE_MENU_SUBSCRIPTION,
        TYPE_DEEPLINK,
        TYPE_FEED_CORNER_SUPERFAN
    }

}

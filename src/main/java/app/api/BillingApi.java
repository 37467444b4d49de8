/*
 * Builds Retrofit billing service calls against the environment's billing v1 base URL, using the
 * client ticket from ServiceFacade. initClient creates the Retrofit instance and clears the cached
 * service interfaces, which are then created lazily on first use. Because of this, calls made
 * after a ticket refresh go through the new client. Each request method returns an unexecuted Call
 * that ApiBase.create runs.
 */
package app.api;

import app.boost.ToastUtils;
import app.env.EnvManager;

import io.swagger.client.billing.api.BillApi;
import io.swagger.client.billing.api.PaymentMethodApi;
import io.swagger.client.billing.api.ProductApi;
import io.swagger.client.billing.model.BillingBillVerificationRequest;
import io.swagger.client.billing.model.BillingCreateBillRequest;
import io.swagger.client.billing.model.BillingPayBillRequest;
import io.swagger.client.billing.model.BillingPostPaymentMethodIdentityRequest;
import io.swagger.client.billing.model.BillingRestoreBill;

import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;

import retrofit2.Call;
import retrofit2.Retrofit;
import timber.log.Timber;

public class BillingApi extends ApiBase {

    public Retrofit retrofit;
    public BillApi billApi;
    public ProductApi productApi;
    public PaymentMethodApi paymentMethodApi;
    /**
     * The ticket the current OkHttp client was built with; log output only shows whether it is
     * set.
     */
    public String clientTicket;

    public BillingApi() {
        // Must run in the constructor, because every request method dereferences retrofit.
        initClient();
    }

    @Override
    public void initClient() {
        clientTicket = ServiceFacade.getInstance().getClientTicket();
        Timber.v("setClientTicket: " + (clientTicket == null ? "null" : "***"));
        retrofit = new Retrofit.Builder()
                .baseUrl(String.format("%s/billing/v1/", EnvManager.getApiBaseUrl()))
                .addConverterFactory(SysApplication.instance.getGsonConverterFactory())
                .client(SysApplication.instance.getRetrofitOkHttp(clientTicket))
                .build();
        // Clearing the cached interfaces makes them be recreated from the new Retrofit; otherwise
        // they would keep using the old client and ticket.
        billApi = null;
        productApi = null;
        paymentMethodApi = null;
    }

    public final BillApi getBillApi() {
        // Created on first use and cached until the next initClient clears it.
        if (billApi == null) {
            billApi = retrofit.create(BillApi.class);
        }
        return billApi;
    }

    /**
     * Each method only builds an unexecuted Call for ApiBase to run, with the forum id passed first
     * on every request.
     */
    public Call payBill(final long pBillId, BillingPayBillRequest pBody) throws Exception {
        return getBillApi().payBill(SysApplication.shortPackName, pBillId, pBody);
    }

    public Call createBill2(BillingCreateBillRequest pBody) throws Exception {
        return getBillApi().createBill(SysApplication.shortPackName, pBody);
    }

    public Call verifyBill(final long pBillId, BillingBillVerificationRequest pBody) throws Exception {
        return getBillApi().verifyBill(SysApplication.shortPackName, pBillId, pBody);
    }

    public Call getBills2(List<String> pStatus, List<String> pTypes, List<String> pTargetKeys, List<String> pOrderBy, int pPage, int pSize) throws Exception {
        // List filters are converted by ToastUtils.join before being sent as query values; page
        // and size go unchanged.
        return getBillApi().getBills(SysApplication.shortPackName, ToastUtils.join(pStatus), ToastUtils.join(pTypes), ToastUtils.join(pTargetKeys), ToastUtils.join(pOrderBy), pPage, pSize);
    }

    public Call getCoupon(final String pCode) throws Exception {
        return getBillApi().getCoupon(SysApplication.shortPackName, pCode);
    }

    public Call cancelPayment(final long pBillId) throws Exception {
        return getBillApi().cancelPayment(SysApplication.shortPackName, pBillId);
    }

    public Call getUserCredit2() throws Exception {
        return getBillApi().getUserCredit(SysApplication.shortPackName);
    }

    public Call postPaymentMethodIdentity(BillingPostPaymentMethodIdentityRequest pBody) throws Exception {
        // PaymentMethodApi is cached the same way as BillApi, but inline rather than through a
        // getter.
        if (paymentMethodApi == null) {
            paymentMethodApi = retrofit.create(PaymentMethodApi.class);
        }
        return paymentMethodApi.createIdentity(SysApplication.shortPackName, pBody);
    }

    public Call restoreBills2(List<BillingRestoreBill> pBody) throws Exception {
        return getBillApi().restoreBills(SysApplication.shortPackName, pBody);
    }

    public Call getProducts(List<String> pLocation, List<String> pEnabled) throws Exception {
        // ProductApi is cached inline too, and is reset by initClient like the others.
        if (productApi == null) {
            productApi = retrofit.create(ProductApi.class);
        }
        // Both filter lists go through ToastUtils.join, the same way the bill filters do.
        return productApi.getProducts(SysApplication.shortPackName, ToastUtils.join(pLocation), ToastUtils.join(pEnabled));
    }
}

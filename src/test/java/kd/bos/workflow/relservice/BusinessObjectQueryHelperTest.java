/*
 * Checks how BusinessObjectQueryHelper finds bills and picks query and show-page extensions by
 * data source type. Extensions are registered on the shared ExtensionFactory under keys such as
 * CT_BO_ plus an entity number. The @After method registers null under every key a test may set,
 * so registrations do not carry over into the next test.
 */
package kd.bos.workflow.relservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.extension.ExtensionFactory;
import kd.bos.workflow.HostData;
import kd.bos.workflow.relservice.biz.BusinessObjectQuery;
import kd.bos.workflow.relservice.biz.DefaultBusinessObjectQuery;
import kd.bos.workflow.relservice.biz.ShowTrdBillPage;
import kd.bos.workflow.relservice.biz.context.BusinessObjectQueryContext;

public class BusinessObjectQueryHelperTest {

    /**
     * A static factory shared by all tests, which is why registrations must be undone after each
     * test.
     */
    private static final ExtensionFactory<BusinessObjectQuery> QUERIES = ExtensionFactory
            .getExtensionFacotry(BusinessObjectQuery.class);

    @After
    public void unregister() {
        // Registering null is how these tests clear a key.
        QUERIES.register("CT_BO_bq_bill", null);
        QUERIES.register("CT_BO_DEFAULT", null);
        ExtensionFactory.getExtensionFacotry(ShowTrdBillPage.class).register("CT_SHOWPAGEURL_DEFAULT", null);
    }

    private static BusinessObjectQueryContext context(String dataSourceType) {
        BusinessObjectQueryContext context = new BusinessObjectQueryContext();
        context.setDataSourceType(dataSourceType);
        return context;
    }

    @Test
    public void findsBillsThroughTheDefaultQueries() {
        DynamicObject bill = HostData.save("bq_bill", "billno", "B-1");
        String key = String.valueOf(bill.getPkValue());
        // The key is passed as a string; a key with no row gives null instead of throwing.
        assertEquals("B-1", BusinessObjectQueryHelper.findBusinessObject(key, "bq_bill", "billno", null).get("billno"));
        assertNull(BusinessObjectQueryHelper.findBusinessObject("-1", "bq_bill", "billno", null));
        // Existence is expected to work with a LOCAL context and with a null context alike.
        assertTrue(BusinessObjectQueryHelper.exist("bq_bill", bill.getPkValue(), context("LOCAL")));
        assertFalse(BusinessObjectQueryHelper.exist("bq_bill", -1L, null));
        assertEquals("id", BusinessObjectQueryHelper.getDataEntityType("bq_bill").getPrimaryKey().getName());
    }

    @Test
    public void crossTenantTakesTheEntityExtensionThenTheDefaultOne() {
        BusinessObjectQuery forEntity = new DefaultBusinessObjectQuery();
        BusinessObjectQuery forAll = new DefaultBusinessObjectQuery();
        QUERIES.register("CT_BO_DEFAULT", forAll);
        // With only CT_BO_DEFAULT registered, a CT context gets it. Once CT_BO_bq_bill is
        // registered, the entity-specific query wins, and a TP context gets neither.
        assertSame(forAll, BusinessObjectQueryHelper.getBusinessObjectProvider("bq_bill", context("CT")));
        QUERIES.register("CT_BO_bq_bill", forEntity);
        assertSame(forEntity, BusinessObjectQueryHelper.getBusinessObjectProvider("bq_bill", context("CT")));
        BusinessObjectQuery local = BusinessObjectQueryHelper.getBusinessObjectProvider("bq_bill", context("TP"));
        assertTrue(local != forEntity && local != forAll);
    }

    @Test
    public void showPageUrlComesFromTheCrossTenantExtension() {
        BusinessObjectQueryContext ct = context("CT");
        // With no extension registered, a CT context yields "CT". After registering, the lambda's
        // URL is used; TP still yields "TP", and a null context yields an empty string.
        assertEquals("CT", BusinessObjectQueryHelper.buildTrdBillShowPageURL("7", "bq_bill", ct));
        ExtensionFactory.getExtensionFacotry(ShowTrdBillPage.class).register("CT_SHOWPAGEURL_DEFAULT",
                (businessKey, entityNumber, context) -> "https://tenant.example/" + entityNumber + "/" + businessKey);
        assertEquals("https://tenant.example/bq_bill/7", BusinessObjectQueryHelper.buildTrdBillShowPageURL("7", "bq_bill", ct));
        assertEquals("TP", BusinessObjectQueryHelper.buildTrdBillShowPageURL("7", "bq_bill", context("TP")));
        assertEquals("", BusinessObjectQueryHelper.buildTrdBillShowPageURL("7", "bq_bill", null));
    }
}

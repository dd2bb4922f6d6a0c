/*
 * Checks WfBOUtil.existByORM. A Long key, or its decimal string, finds the saved bill, while a
 * missing id, a non-numeric string, a null key or an empty entity number give false. For
 * bo_currency, registered with the field "number" as its key, string keys are matched as given.
 */
package kd.bos.workflow.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.FieldProp;
import kd.bos.workflow.HostData;

public class WfBOUtilTest {

    @Test
    public void longKeysAreParsedAndOtherKeysPassedThrough() {
        DynamicObject bill = HostData.save("bo_bill", "billno", "B-1");
        Long id = (Long) bill.getPkValue();
        assertTrue(WfBOUtil.existByORM("bo_bill", id));
        assertTrue(WfBOUtil.existByORM("bo_bill", String.valueOf(id)));
        assertFalse(WfBOUtil.existByORM("bo_bill", id + 1));
        assertFalse(WfBOUtil.existByORM("bo_bill", "abc"));
        assertFalse(WfBOUtil.existByORM("bo_bill", null));
        assertFalse(WfBOUtil.existByORM("", id));

        EntityMetadataCache.register(new MainEntityType("bo_currency", new FieldProp("number")));
        HostData.save("bo_currency", "number", "CNY");
        assertTrue(WfBOUtil.existByORM("bo_currency", "CNY"));
        assertFalse(WfBOUtil.existByORM("bo_currency", "USD"));
    }
}

/*
 * Serializable result of a wizard save that holds the saved entities as a list.
 */
package com.velvilia.content.client.dynamicgui.components.wizard.result;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WizardResult implements Serializable
{
    private static final long serialVersionUID = 3276515151249995814L;
    private List<EntityClass> data;


    public List<EntityClass> getData()
    {
        return data;
    }


    public void setData(List<EntityClass> data)
    {
        this.data = data;
    }


    /**
     * Keeps only the entries that are Buckets, in their original order. A null list, or one with
     * no Buckets, gives an empty list rather than null. For example, [bucket, other entity,
     * bucket] yields two buckets.
     */
    public List<Bucket> toBucketList()
    {
        List<Bucket> result = new ArrayList<Bucket>();
        if (data != null)
        {
            for (EntityClass entityClass : data)
            {
                if (entityClass instanceof Bucket)
                {
                    result.add((Bucket) entityClass);
                }
            }
        }
        return result;
    }

}

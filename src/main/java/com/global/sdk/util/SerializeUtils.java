/*
 * Keeps a list of PayNotifyBean objects in a private file through Java serialization. Every save
 * reads the whole list, swaps in the new entry and rewrites the file. Both methods are
 * synchronized on the single instance, so a save's read and write do not interleave with another
 * call.
 */
package com.global.sdk.util;

import com.global.sdk.GMSDK;
import com.global.sdk.model.PayNotifyBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Google purchases that could belong to several server orders, serialized to a file for the order
 * repair screen (one entry per purchase).
 */
public class SerializeUtils {
    private static final SerializeUtils instance = new SerializeUtils();

    public static SerializeUtils getInstance() {
        return instance;
    }

    private File file() {
        // Needs a live activity from GMSDK for its files directory.
        return new File(GMSDK.getActivity().getFilesDir(), "gm_pay_notify.ser");
    }

    public synchronized void savePayNotify(PayNotifyBean bean) {
        List<PayNotifyBean> list = getPayNotifyList();
        // An entry with the same purchase data is replaced, not duplicated.
        list.removeIf(b -> StringUtils.isEquals(b.getPurchaseData(), bean.getPurchaseData()));
        list.add(bean);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()))) {
            out.writeObject(new ArrayList<>(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized List<PayNotifyBean> getPayNotifyList() {
        // A missing or unreadable file reads as an empty list.
        if (!file().exists()) return new ArrayList<>();
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file()))) {
            return (List<PayNotifyBean>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}

/*
 * Single-method callback that receives a DocumentItem through onUpdate.
 */
package app.shop.ui;

import app.entity.DocumentItem;

public interface ProgressListener {

    void onUpdate(DocumentItem mvDocumentItem);

}

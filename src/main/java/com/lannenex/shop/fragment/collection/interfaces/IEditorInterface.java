/*
 * Declares two single-method callback interfaces, each handing one boolean flag to its
 * implementer.
 */
package com.lannenex.shop.fragment.collection.interfaces;

public interface IEditorInterface {


    public interface EditorCollectAll{
        void isEditorCollectAll(boolean all);
    }

    public interface EditorCollectHave{
        void isEditorCollectHave(boolean all);
    }
}

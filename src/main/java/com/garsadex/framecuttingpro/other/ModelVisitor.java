/*
 * Declares one visit method per model type, eleven in all, so an implementing class handles each
 * type in its own method. The parameter names give the role each type plays here; for example, a
 * Background is visited as a sheet material and a Frame as an extrusion material.
 */
package com.garsadex.framecuttingpro.other;

import com.garsadex.framecuttingpro.model.Background;
import com.garsadex.framecuttingpro.model.CutPiece;
import com.garsadex.framecuttingpro.model.Folder;
import com.garsadex.framecuttingpro.model.Framework;
import com.garsadex.framecuttingpro.model.Frame;
import com.garsadex.framecuttingpro.model.Product;
import com.garsadex.framecuttingpro.model.Shape;
import com.garsadex.framecuttingpro.model.Size;
import com.garsadex.framecuttingpro.model.Texture;
import com.garsadex.framecuttingpro.model.Type;
import com.garsadex.framecuttingpro.model.Unit;

public interface ModelVisitor {
    void visitSheetMaterial(Background sheetMaterial);
    void visitFramework(Framework framework);
    void visitFolder(Folder folder);
    void visitPhoto(Texture photo);
    void visitSheetMaterialGroup(Unit sheetMaterialGroup);
    void visitExtrusionMaterial(Frame extrusionMaterial);
    void visitFrameSide(Shape frameSide);
    void visitExtrusionMaterialGroup(Size extrusionMaterialGroup);
    void visitFrameworkGroup(Type frameworkGroup);
    void visitCutPiece(CutPiece cutPiece);
    void visitExtrusionSetting(Product extrusionSetting);
}

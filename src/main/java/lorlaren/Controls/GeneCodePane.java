/*
 * A sequence text pane that keeps its own selection bounds so that a selection can wrap past the
 * end of a circular sequence. When the stored begin is greater than the end, the selection runs
 * from begin to the end of the document and from the start up to end, and is drawn as two
 * highlights. Caret events, mouse events and calls to select keep these bounds, the text
 * highlights and the host's molecule map in step. Text offsets are turned into sequence positions
 * by dropping spaces and newlines. setHost must be called before any caret event, select or
 * setText, because all of them read the host.
 */
package lorlaren.Controls;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.GML.Graphics.CircularMap;
import lorlaren.GML.Graphics.LinearMap;
import lorlaren.GML.TextProcessor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

public class GeneCodePane extends JEditorPane {
      /**
       * Stored selection bounds as document offsets. A begin greater than the end marks a wrapped
       * selection; otherwise the bounds follow the caret's ordinary selection.
       */
      private int intSelectionBegin;
      private int intSelectionEnd;
      private Highlighter hiText = getHighlighter(); 
      private MainWindowCode mwcHost; 
      /**
       * When true, a caret move that differs from the stored bounds replaces them and updates the
       * map. It is cleared before programmatic caret moves so that the resulting event keeps a
       * wrapped selection.
       */
      private boolean blnRepaintSelection;
      /**
       * Optional field that receives the position text; while it is null, nothing is shown.
       */
      private JTextField txtOutPosition;       

      public GeneCodePane(){
          super();
          MouseListener mlsTextPane = new MouseListener() {

            public void mouseClicked(MouseEvent e) {                 
                // A left click or press discards any stored selection, takes the caret's selection
                // instead, and clears the map selection with -1, -1.
                if (e.getButton() == MouseEvent.BUTTON1){
                    resetSelection();       
                    resetGraphicsSelection();
                }                
            }

            public void mousePressed(MouseEvent e) {               
                if (e.getButton() == MouseEvent.BUTTON1){
                    resetSelection();
                    resetGraphicsSelection();
                }                
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }
         };

         addMouseListener(mlsTextPane);

         CaretListener clsTextPane = new CaretListener() {
            public void caretUpdate(CaretEvent e) {  

                // The position field is refreshed before the GML check, so it updates even when no
                // GML is loaded.
                updatePositionWindow();

                if (mwcHost.getGml() == null){
                    return;
                }
                
                int intBeg;
                int intEnd;        

                try {          
                    hiText.removeAllHighlights();

                    if (blnRepaintSelection){
                        // Only a caret selection that differs from the stored one resets the
                        // bounds, so the event fired by select itself leaves them alone.
                        if (!(intSelectionBegin == e.getMark() && intSelectionEnd == e.getDot() )){
                            ((GeneCodePane)e.getSource()).resetSelection();

                            intBeg = 0;
                            intEnd = 0;

                            try {
                                // Offsets become sequence positions by counting the non-space,
                                // non-newline characters before them. For the text ATG CA, then a
                                // newline, then GT, offset 8 covers ATG CA, the newline and G,
                                // which count as 6 bases. If the read fails, both values stay 0.
                                intBeg = getDocument().getText(0, getSelectionStart()).replaceAll(" ", "").replaceAll("\n", "").length();
                                intEnd = getDocument().getText(0, getSelectionEnd()).replaceAll(" ", "").replaceAll("\n", "").length();
                            }
                            catch(BadLocationException ex){                               
                            }

                            if (mwcHost.ggrGraph != null){
                                if (mwcHost.ggrGraph.gmmMolMap != null){
                                    if (mwcHost.ggrGraph.gmmMolMap.getClass().equals(LinearMap.class)){
                                        ((LinearMap)mwcHost.ggrGraph.gmmMolMap).setSelection(intBeg, intEnd);
                                    }
                                    else{
                                        ((CircularMap)mwcHost.ggrGraph.gmmMolMap).setSelection(intBeg, intEnd);
                                    }                                
                                }
                            }
                        }
                    }

                    blnRepaintSelection = true;                

                    if (intSelectionBegin <= intSelectionEnd){
                        if(intSelectionBegin < intSelectionEnd){
                            hiText.addHighlight(intSelectionBegin, intSelectionEnd, new DefaultHighlighter.DefaultHighlightPainter(null));
                        }
                    }
                    else{
                        // The caret is moved to the wrapped end with repainting switched off, so
                        // the nested caret event does not overwrite the stored bounds.
                        if (getCaretPosition() != intSelectionEnd){
                            blnRepaintSelection = false;
                            setCaretPosition(intSelectionEnd);
                        }

                        hiText.addHighlight(0, intSelectionEnd, new DefaultHighlighter.DefaultHighlightPainter(null));

                        hiText.addHighlight(intSelectionBegin, getDocument().getLength() + 1, new DefaultHighlighter.DefaultHighlightPainter(null));

                    }

                }
                catch(BadLocationException ex){};
            }
        };
            
        addCaretListener(clsTextPane);      
      }
 
      /**
       * Sets whether the next caret event may reset the stored bounds, then selects; passing false
       * keeps bounds that differ from the caret's.
       */
      public void select(int begin, int end, boolean RepaintSelection){
          blnRepaintSelection = RepaintSelection;
          select(begin, end);
      }

      /**
       * When begin is not greater than end, this is an ordinary selection: it is passed to the
       * base class and mirrored on the map in sequence positions. When begin is greater than end,
       * the selection is wrapped, only drawn with highlights, and the caret is placed at end.
       */
      public void select(int begin, int end){
          
          hiText.removeAllHighlights();
          intSelectionBegin = begin;
          intSelectionEnd = end;          
         
              if(begin <= end){
                  super.select(begin, end);

                  if (mwcHost.ggrGraph != null){
                    if (mwcHost.ggrGraph.gmmMolMap != null){                        
                            int intBeg;
                            int intEnd;                             
                            try {
                                intBeg = getDocument().getText(0, begin).replaceAll(" ", "").replaceAll("\n", "").length();
                                intEnd = getDocument().getText(0, end).replaceAll(" ", "").replaceAll("\n", "").length();                               
                            }
                            catch(BadLocationException ex){
                                // If either offset is out of range, the map is left unchanged.
                                return;
                            }

                            mwcHost.ggrGraph.gmmMolMap.setSelection(intBeg, intEnd);                            
                        }
                    }                  
              }
              else{
                  // Selection wraps around the end of the sequence: highlight both parts
                  try {
                        setCaretPosition(end);
                         
                        hiText.addHighlight(begin, getDocument().getLength() + 1, new DefaultHighlighter.DefaultHighlightPainter(null));
                        hiText.addHighlight(0, end, new DefaultHighlighter.DefaultHighlightPainter(null));    
                       
                        int intBeg = 0;
                        int intEnd = 0;                 

                        try {
                            // Here the overridden getters below return the stored bounds, so the
                            // map receives a begin greater than its end for the wrapped range.
                            intBeg = getDocument().getText(0, getSelectionStart()).replaceAll(" ", "").replaceAll("\n", "").length();
                            intEnd = getDocument().getText(0, getSelectionEnd()).replaceAll(" ", "").replaceAll("\n", "").length();
                        }
                        catch(BadLocationException ex){                               
                        }
              
                        mwcHost.ggrGraph.gmmMolMap.setSelection(intBeg, intEnd);
                  }
                  catch(BadLocationException ex){};                    
              }    
      }

      public String getSelectedText(){
          if (intSelectionBegin <= intSelectionEnd){
              return super.getSelectedText();
          }

          try {
              // A wrapped selection is joined from the tail and the head. On a 10-character
              // document with begin 8 and end 2, it returns characters 8 and 9 followed by
              // characters 0 and 1, with newlines removed but spaces kept.
              return (getDocument().getText(intSelectionBegin, getDocument().getLength() - intSelectionBegin) + getDocument().getText(0, intSelectionEnd)).replaceAll("\n", "");              
          } catch (BadLocationException ex) {
  
          }

          return null;
      }

      public int getSelectionStart(){
          if (intSelectionBegin <= intSelectionEnd){
              return super.getSelectionStart();
          }

          return intSelectionBegin;         
      }

      public int getSelectionEnd(){
          if (intSelectionBegin <= intSelectionEnd){
              return super.getSelectionEnd();
          }

          return intSelectionEnd;
      }

      public void setCaretPosition(int position){
          super.setCaretPosition(position);
          updatePositionWindow();
      }

      private void resetSelection(){
          // The stored bounds take the caret's own selection.
          hiText.removeAllHighlights();
          intSelectionBegin = super.getSelectionStart();
          intSelectionEnd = super.getSelectionEnd(); 
      }

      private void resetGraphicsSelection(){
          blnRepaintSelection = true;
          if (mwcHost.ggrGraph != null){
                if (mwcHost.ggrGraph.gmmMolMap != null){
                    mwcHost.ggrGraph.gmmMolMap.setSelection(-1, -1);  
                }
            }
      }

      public void setHost(MainWindowCode host){
          mwcHost = host;
      }

      private int getPositionOnLinearMap(int textposition){
          // Centres the molecule in the graphics panel: half the panel width, minus half the
          // molecule length, plus the text position divided by the map scale.
          return (int)(mwcHost.jpnGraphics.getWidth() / 2.0 - ((LinearMap)mwcHost.ggrGraph.gmmMolMap).getMoleculeLength() / 2.0 + textposition / mwcHost.ggrGraph.gmmMolMap.getScale());
      }

      private double getPositionOnCircularMap(int textposition){
          // The angle is measured from the top: the position's fraction of a full turn is
          // subtracted from pi/2. For example, position 100 on a 400-base sequence gives pi/2 -
          // pi/2 = 0.
          double dblAngle = Math.PI * 2 * textposition / mwcHost.getGml().getSequence().length(); 
          return Math.PI / 2 - dblAngle;  
      }
      
      public void DeclineSelectionRepaint(){
          blnRepaintSelection = false;
      }

      public void setOutPosComponent(JTextField out){
         txtOutPosition = out;
      }

      private void updatePositionWindow() {
          if (txtOutPosition == null) {
              return;
          }

         if (getText().isEmpty()){
             txtOutPosition.setText("");
             return;
         }

         if (getSelectedText() != null){
             // A range is shown as start-end, with the end taken at getSelectionEnd() - 1 so that
             // it names the last selected character rather than the one after it.
             txtOutPosition.setText(Integer.toString(TextProcessor.getRealPosition(getSelectionStart(), this)) + "-" + TextProcessor.getRealPosition(getSelectionEnd() - 1, this));
         }
         else{
             txtOutPosition.setText(Integer.toString(TextProcessor.getRealPosition(getCaretPosition(), this)));
         }
      }

      @Override
      public void setText(String text){
          // Clearing the stored bounds and highlights first stops a selection from the old text
          // being applied to the new text. This call reads the host, so setHost must come earlier.
          select(0, 0);
          super.setText(text);
      }
}

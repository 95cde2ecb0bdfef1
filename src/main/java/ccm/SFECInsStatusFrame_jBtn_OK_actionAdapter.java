package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SFECInsStatusFrame_jBtn_OK_actionAdapter implements ActionListener
 {
  SFECInsStatusFrame adaptee;

  SFECInsStatusFrame_jBtn_OK_actionAdapter(SFECInsStatusFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBtn_OK_actionPerformed(e);
  }
}

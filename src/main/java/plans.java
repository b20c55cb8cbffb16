import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class plans extends MIDlet implements CommandListener, ItemCommandListener
{
    // Deklaravimas konstantu
    private int planuSk = 13;                        // mobiliuju planu skaicius
    /**
     * Must equal the row width of PlansData and the length of parametrai and svorList.
     */
    private int parSk = 11;                          // parametru skaicius
    /**
     * Column order is fixed. parametrai, the weight fields, the mas fields and the section breaks
     * at columns 0, 4 and 8 all rely on it.
     */
    private double PlansData[][] =                   // planu duomenu masyvas
    // 0-Sk savam., 1-Sk kitiem, 2-Sms savam, 3-Sms kt., 4-Sk. savam., 5-Sk kitiem, 6-Sms savam, 7-Sms kitiem, 8-Sms tarp., 9-Sk. savam rate, 10-Min. mokestis
    {                                                //0     1     2     3     4     5     6     7     8     9    10
        /*"Bite Privatiems2"*/                        {0.39,0.69,0.15,0.15,0.39,0.69,0.15,0.15, 0.45, 0.39,19.00 },
        /*"Bite Privatiems1"*/                        {0.50,0.80,0.35,0.35,0.30,0.55,0.20,0.20, 0.45, 0.15,30.00 },
        /*"Bite Eko"       */                         {0.24,0.49,0.15,0.15,0.24,0.49,0.15,0.15, 0.45, 0.24,15.00 },
        /*"Bite verslui"   */                         {0.45,0.65,0.20,0.30,0.25,0.45,0.20,0.30, 0.45, 0.09,20.00 },
        /*"Bite Verslui stac"*/                       {0.25,0.46,0.20,0.30,0.18,0.32,0.20,0.30, 0.45, 0.09,150.0 },
        /*"Tele2 Joker Standartinis1"*/               {0.25,0.65,0.12,0.12,0.25,0.65,0.12,0.12, 0.15, 0.25,15.00 },
        /*"Tele2 Joker Laisvalaikis"*/                {0.59,0.59,0.12,0.12,0.25,0.25,0.12,0.12, 0.15, 0.59,30.00 },
        /*"Tele2 Joker Sheima"*/                      {0.25,0.65,0.12,0.12,0.25,0.65,0.12,0.12, 0.15, 0.13,15.00 },
        /*"Tele2 Verslas"  */                         {0.30,0.45,0.15,0.15,0.15,0.30,0.15,0.15, 0.15, 0.03,40.00 },
        /*"Omnitel Draugai"*/                         {0.29,0.69,0.15,0.15,0.29,0.69,0.15,0.15, 0.45, 0.19,16.00 },
        /*"Omnitel Mano"   */                         {0.39,0.39,0.15,0.15,0.39,0.39,0.15,0.15, 0.45, 0.00,18.00 },
        /*"Omnitel Lyderis20"*/                       {0.50,0.70,0.25,0.35,0.30,0.50,0.25,0.35, 0.45, 0.10,20.00 },
        /*"Omnitel Valdininkas20"*/                   {0.50,0.60,0.25,0.35,0.30,0.40,0.25,0.35, 0.45, 0.10,20.00 }
    };

    /**
     * Holds one weight per PlansData column. It is rebuilt on each OK from the weight form.
     */
    private double[] svorList;                       // svoriu parametru sarasas
    // Planu sarasas
    private String[] planai = {"Bite Privatiems2","Bite Privatiems1","Bite Eko","Bite verslui",
            "Bite Verslui stac","Tele2 Joker Standartinis1","Tele2 Joker Laisvalaikis","Tele2 Joker Sheima",
            "Tele2 Verslas","Omnitel Draugai","Omnitel Mano","Omnitel Lyderis20","Omnitel Valdininkas20" };
    // Parametru sarasas
    private String[] parametrai = {"Skambuciai Savam tinkle:","Skambuciai i kitus: ","Sms savam tinkle:",
            "Sms i kitus:","Skambuciai savam tinkle:","Skambuciai i kitus:","Sms savam tinkle:",
            "Sms i kitus:","Sms i uzsieni:","Skambuciai savam rate:","Minimalus mokestis:"};
    // Parametru kategoriju sarasas
    private String[] para = {"Dienos metu:", "Nakties metu:", "Kiti parametrai:"};
    // Simbolinis skirtukas
    private String symbol = "__________";
    private StringItem symb = new StringItem(symbol, "");
    // forma pagrindinio lango kurimui
    private Form meniu, skaliarF, skaliarS, masAdd;
    Image[] meniuIm=null;                         // meniu slankikliu paveiksliukai
    private List  meniuList;                      // meniu slankikliu sarasas
    // meniu mygtukai
    private Command choice_ok = new Command("OK", Command.ITEM, 1);
    private Command OK = new Command("OK", Command.SCREEN, 2);
    private Command exitMIDlet = new Command("Exit", Command.EXIT, 0);
    private Command Save = new Command("Save", Command.SCREEN, 2);
    private Command atgal = new Command("Atgal", Command.BACK, 1);
    private Command meniuI = new Command("Meniu", Command.BACK, 1);
    private Command atgalSv = new Command("Ivesti svorius", Command.BACK, 1);

    // Display klase
    private Display display;
    // Perspejims
    private Alert saveAlert;
    // metodo pasirinkimas
    private ChoiceGroup metodChoice;
    // Svoriu teksto irasai
    private TextField skSavTd;
    private TextField skKitTd;
    private TextField smsSavTd;
    private TextField smsKitTd;
    private TextField skSavTn;
    private TextField skKitTn;
    private TextField smsSavTn;
    private TextField smsKitTn;
    private TextField smsUzs;
    private TextField skSavR;
    private TextField minMok;
    // Planu duomenu teksto irasai
    private TextField  mas1, mas2, mas3, mas4, mas5, mas6, mas7, mas8, mas9, mas10, mas11;
    private TextField planPvd;   // plano pavadinimo irasas
    public plans() {
        // sukuriame formos papildyma langus
        // fiksuojame svoriu parametrus
        skaliarF = new Form("Svoriu parametru suvedimas");
        skSavTd = new TextField("Skambuciai Savam tinkle:","1.0", 5, TextField.DECIMAL);
        skKitTd = new TextField("Skambuciai i kitus:","1.0",5,TextField.DECIMAL);
        smsSavTd = new TextField("Sms savam tinkle:","1.0",5,TextField.DECIMAL);
        smsKitTd = new TextField("Sms i kitus:","1.0",5,TextField.DECIMAL);
        skSavTn = new TextField("Skambuciai Savam tinkle:","1.0",5,TextField.DECIMAL);
        skKitTn = new TextField("Skambuciai i kitus:","1.0",5,TextField.DECIMAL);
        smsSavTn = new TextField("Sms savam tinkle:","1.0",5,TextField.DECIMAL);
        smsKitTn = new TextField("Sms i kitus:","1.0",5,TextField.DECIMAL);
        smsUzs = new TextField("Sms i uzsieni:","1.0",5,TextField.DECIMAL);
        skSavR = new TextField("Skambuciai savam rate:","1.0",5,TextField.DECIMAL);
        minMok = new TextField("Minimalus mokestis:","1.0",5,TextField.DECIMAL);

        // papildomos formos parametru tekstais ir skirtukais
        skaliarF.append(para[0]);
        skaliarF.append("\n");
        skaliarF.append(skSavTd);
        skaliarF.append(skKitTd);
        skaliarF.append(smsSavTd);
        skaliarF.append(smsKitTd);
        skaliarF.append(para[1]);
        skaliarF.append(skSavTn);
        skaliarF.append(skKitTn);
        skaliarF.append(smsSavTn);
        skaliarF.append(smsKitTn);
        skaliarF.append(para[2]);
        skaliarF.append(smsUzs);
        skaliarF.append(skSavR);
        skaliarF.append(minMok);
        // Suformuojame duomenu papildymo forma
        masAdd = new Form("Duomenu papildymas");
        // papildomos formos duomenu irasais
        planPvd = new TextField("Plano pavadinimas:","",15,TextField.ANY);
        mas1 = new TextField("Skambuciai Savam tinkle:","1.0", 5, TextField.DECIMAL);
        mas2 = new TextField("Skambuciai i kitus:","1.0",5,TextField.DECIMAL);
        mas3 = new TextField("Sms savam tinkle:","1.0",5,TextField.DECIMAL);
        mas4 = new TextField("Sms i kitus:","1.0",5,TextField.DECIMAL);
        mas5 = new TextField("Skambuciai Savam tinkle:","1.0",5,TextField.DECIMAL);
        mas6 = new TextField("Skambuciai i kitus:","1.0",5,TextField.DECIMAL);
        mas7 = new TextField("Sms savam tinkle:","1.0",5,TextField.DECIMAL);
        mas8 = new TextField("Sms i kitus:","1.0",5,TextField.DECIMAL);
        mas9 = new TextField("Sms i uzsieni:","1.0",5,TextField.DECIMAL);
        mas10 = new TextField("Skambuciai savam rate:","1.0",5,TextField.DECIMAL);
        mas11 = new TextField("Minimalus mokestis:","1.0",5,TextField.DECIMAL);
        // papildomos formos duomenu irasais ir parametru tekstais bei skirtukais
        masAdd.append(planPvd);
        masAdd.append("\n");
        masAdd.append(para[0]);
        masAdd.append("\n");
        masAdd.append(mas1);
        masAdd.append(mas2);
        masAdd.append(mas3);
        masAdd.append(mas4);
        masAdd.append(para[1]);
        masAdd.append(mas5);
        masAdd.append(mas6);
        masAdd.append(mas7);
        masAdd.append(mas8);
        masAdd.append(para[2]);
        masAdd.append(mas9);
        masAdd.append(mas10);
        masAdd.append(mas11);
        // uzkraunami slankikliu paveiksliukai
        try
        {
            Image allIm = Image.createImage("/all.png");
            Image vectorIm = Image.createImage("/vector.png");
            Image skaliarIm = Image.createImage("/skaliar.png");
            Image addIm = Image.createImage("/add.png");
            Image helpIm = Image.createImage("/help.png");
            Image exitIm = Image.createImage("/exit.png");
            Image saveIm = Image.createImage("/save.png");
            // The menu images are set only if every image loads. After an IOException,
            // meniuIm stays null and saveAlert is made without its image.
            saveAlert = new Alert("Duomenys papildyti",null,saveIm,AlertType.ALARM);
            // paveiksliuku masyvas, kuris naudojamas kuriant slanksiklius
            meniuIm =new Image[]{allIm, vectorIm,skaliarIm,addIm,helpIm,exitIm};
        }
        catch(IOException e){saveAlert = new Alert("Duomenys papildyti",null,null,AlertType.ALARM);}; // Gaudome IO exception'a

        // meniu slankikliu sarasas
        String[] ss={" Visi planai"," Pareto"," Skaliarinis"," Papildyti"," Help"," Exit"};
        // slankikliu grupe
        metodChoice= new ChoiceGroup("Meniu",Choice.EXCLUSIVE, ss,meniuIm);
        meniu=new Form("Best Plans v1.0");
        // pridedama slankikliu grupe
        meniu.append(metodChoice);
        // papildoma valdymo ir autoriaus info
        meniu.append("\n");
        meniu.append("Navigacijai naudokite 'Up' ir 'Down' klavisus,\nUzfiksavimui spauskite 'Select',\nPatvirtinimui naudojamas 'OK'.\n");
        meniu.append("Copyright by Petras Jonaitis 2005 (c)");
        // nagrinejami komandos moduliai bei papildomi mygtukai
        metodChoice.setDefaultCommand(choice_ok);
        // choice_ok reaches commandAction(Command, Item). All the screen commands reach
        // commandAction(Command, Displayable).
        metodChoice.setItemCommandListener(this);
    } // <- Constructor END

    public void startApp() {
        // display is first set here. Every screen method uses it, so none may run before startApp.
        display=Display.getDisplay(this);
        display.setCurrent(meniu);
    }// <- startApp END

    public void Planu_Info_Out()     // mobiliuju plau parametru iskvietimas
    {
        // naudosime display klase
        Form lblForm = new Form("Mobiliuju plau parametrai");
        // atvaizduosime planu sarasa
        lblForm.append(new StringItem("Planu sarashas:",""));
        lblForm.append("\n");
        // ciklas per visus planus
        for (int f = 0; f < planuSk; f++)
        {
            // atvaizduosime planu sarasu i viena eilute
            lblForm.append(planai[f]+", ");
            lblForm.append("\n");
        }
        lblForm.append("\n");

        // Atvaizduojami mobiliuju planu ir ju parametru sarasai
        // pradzioje isvedamas simbolinis skirtukas
        lblForm.append(symbol);
        lblForm.append("\n");
        // ciklas atvaizduojantis visus mobiliuju planus
        for (int f=0; f < planuSk; f++)
        {
            // Atvaizduojamas plano pavadinimas
            lblForm.append(new StringItem(planai[f],""));
            lblForm.append("\n");
            // Atvaizduojamas izskiriantis skirtukas
            lblForm.append(symbol+"\n");
            // ciklas atvaizduojantis visus plano parametrus
            for (int p=0; p < parSk; p++)
            {
                // Jeinant i diena atvaizduosime SKirtuka 'dienos metu' zenklu
                if (p==0)
                {
                    lblForm.append("\n");
                    lblForm.append(new StringItem(para[0],""));
                    lblForm.append("\n");
                }
                // Jeinant i nakti atvaizduosime SKirtuka 'nakties metu' zenklu
                if (p==4)
                {
                    lblForm.append("\n");
                    lblForm.append(new StringItem(para[1],""));
                    lblForm.append("\n");
                }
                // Jeinant i kitus parametrus atvaizduosime SKirtuka 'kitu parametru' zenklu
                if (p==8)
                {
                    lblForm.append("\n");
                    lblForm.append(new StringItem(para[2],""));
                    lblForm.append("\n");
                }

                // Atvaizduojami duomenys ir parametru pavadinimai
                lblForm.append(parametrai[p]);
                lblForm.append(String.valueOf(PlansData[f][p])+"\n");
            }
            lblForm.append(symbol+"\n");
        }
        // Darshybines komandos priskirimas bei ju modulio paleidimas
        lblForm.addCommand(exitMIDlet);
        lblForm.addCommand(atgal);
        lblForm.setCommandListener(this);
        display.setCurrent(lblForm);
    }

    // Informacijos vartotojui pateikimo modulis
    public void help()
    {
        Form helpF = new Form("Pagalba vartotojui");
        helpF.append("1. Pasirinkus meniu mygtuka 'Visi planai' programa atvaizduos visus mobiliuju planus, \n"+
                "kurie naudojami skaiciavimuose \n");
        helpF.append("2. Pasirinkus meniu mygtuka 'Pareto' programa atvaizduos visus mobiliuju planus, \n"+
                "kurie yra pareto, t.y. atmes visus 'idiotishkus' planus \n");
        helpF.append("3. Pasirinkus meniu mygtuka 'Skaliarinis' programa atvaizduos langa, kuriame galima, "+
                "kiekvienam mobiliam  planui, nurodyti svori(svarbuma). Paspaudus OK pamatysime "+
                "optimalu plana, isrinkta atsizvelgiant i svoriu parametrus\n");
        helpF.append("4. Pasirinkus meniu mygtuka 'Papildyti' programa atvaizduos langa, kuriame galima papildyti, "+
                "turimus  mobiliuosius planus, nauju. Ivedus plano pavadinima  bei parametrus, "+
                "duomenys issaugome 'Save' mygtuko paspaudimu\n");
        helpF.append("5. Pasirinkus meniu mygtuka 'EXIT' programa uzbaigs darba\n");
        helpF.addCommand(atgal);
        helpF.setCommandListener(this);
        display.setCurrent(helpF);
    }

    // Pareto metodo modulis
    public void Pareto()
    {
        // pradines reikshmes
        int pPerKintam=planuSk;
        int p=0;

        // surusiuojame
        int xi[] = new int[pPerKintam];
        for (int row=0; row<pPerKintam; row++)xi[row]=row;
        while (p == parSk){
            p++;
        }
        // Pareto metodo implementacija
        for (; p < parSk; p++){
            int RPar = p;
            int LPar = p;
            // parametru intervalas tesiamas iki paskutinio parametro
            while ((p+1) < parSk){
                p++;
                RPar = p;
            }
            // Plans are scanned from the end so that removing xi[j] only shifts entries already
            // checked. Each plan j is compared with every plan still left in xi.
            for (int j=pPerKintam-1; j>=0; j--){
                boolean nularymas = true;
                for (int i=0; (nularymas) && (i<pPerKintam); i++){
                    if (i != j){
                        boolean lBlogesnis = false;
                        boolean lGeresnis = false;
                        // Lower values are better here. lGeresnis means plan j costs more than
                        // plan i on some parameter, and lBlogesnis means it costs less on some
                        // parameter. The scan stops early once j is cheaper anywhere.
                        for (int k=LPar; !lBlogesnis && k<=RPar; k++){
                            if(PlansData[xi[j]][k]>PlansData[xi[i]][k])
                                lGeresnis = true;
                            if(PlansData[xi[j]][k]<PlansData[xi[i]][k])
                                lBlogesnis = true;
                        }
                        // Plan j is dominated when it is never cheaper than plan i and is dearer
                        // at least once. Two identical rows never dominate each other, so both are
                        // kept.
                        if (!lBlogesnis && lGeresnis){
                            nularymas = false;
                        }
                    }
                }
                if (!nularymas){

                    // Shift the survivors left over slot j and shrink the live count.
                    // xi[0..pPerKintam-1] always holds the indices of the plans still kept.
                    for (int k=j; k<pPerKintam-1; k++)
                        xi[k]=xi[k+1];
                    pPerKintam = pPerKintam-1;
                }
            }
        }
        // reikshmiu isvedimas
        Form PForm = new Form("Pareto mobilieji planai");
        PForm.append(new StringItem("Pareto planu sarashas:",""));
        PForm.append("\n");
        // Only the surviving indices are printed, in their original row order.
        for (int f=0; f <pPerKintam; f++){
            PForm.append(planai[xi[f]]+", ");
            PForm.append("\n");
        }
        // Atvaizduojami visi pareto planai ir ju parametrai
        for (int f=0; f <pPerKintam; f++){
            PForm.append("\n"+symbol+"\n");
            PForm.append(new StringItem(planai[xi[f]],""));
            PForm.append("\n");
            PForm.append(symbol);
            PForm.append("\n");

            for (int i=0; i<parSk; i++)
            { if (i==0){
                PForm.append(new StringItem(para[0],""));
                PForm.append("\n");
            }
                if (i==4){
                    PForm.append(new StringItem(para[1],""));
                    PForm.append("\n");
                }
                if (i==8){
                    PForm.append(new StringItem(para[2],""));
                    PForm.append("\n");
                }
                PForm.append(parametrai[i]);
                PForm.append(PlansData[xi[f]][i]+"\n");
            }
        }
        // atvaizduojamas pareto planu sarasas bei jo parametrai
        PForm.addCommand(atgal);
        PForm.addCommand(exitMIDlet);
        PForm.setCommandListener(this);
        display.setCurrent(PForm);
    }

    // svoriu parametru paemimas
    public void PushSvoriai()
    {
        // Fields are read in PlansData column order 0..10, so the weight at index j applies to
        // column j. Double.parseDouble throws NumberFormatException on text it cannot parse, such
        // as an empty field, and the result screen is then not shown.
        int j=0;
        svorList = new double[parSk];
        svorList[j]=Double.parseDouble(skSavTd.getString()); j++;
        svorList[j]=Double.parseDouble(skKitTd.getString()); j++;
        svorList[j]=Double.parseDouble(smsSavTd.getString());j++;
        svorList[j]=Double.parseDouble(smsKitTd.getString());j++;
        svorList[j]=Double.parseDouble(skSavTn.getString()); j++;
        svorList[j]=Double.parseDouble(skKitTn.getString()); j++;
        svorList[j]=Double.parseDouble(smsSavTn.getString());j++;
        svorList[j]=Double.parseDouble(smsKitTn.getString());j++;
        svorList[j]=Double.parseDouble(smsUzs.getString());  j++;
        svorList[j]=Double.parseDouble(skSavR.getString());  j++;
        svorList[j]=Double.parseDouble(minMok.getString());  j++;
    }

    // skaliarinis metodas
    public void Skaliar()
    {
        // paskaiciuojama skaliarine reikshme kiekvienam planui
        Form SkForm = new Form("Skaliarinis metodas");
        // svorList must already be filled by PushSvoriai. The OK command always calls it just
        // before this method.
        double skRez[];                 // skaliarines reikshmes
        double minSkRez=0;              // minimali skaliarine reikshme
        // surinkimas
        skRez = new double[planuSk];
        // ciklas per visus planus
        for (int i=0;i<planuSk;i++)
        {
            skRez[i]=0.0;
            // Weighted sum over all eleven columns; svorList[j] must line up with column j. With
            // every weight at 1.0, the third row gives
            // 0.24+0.49+0.15+0.15+0.24+0.49+0.15+0.15+0.45+0.24+15.00 = 17.75, so the minimum fee
            // outweighs the per-unit prices.
            for (int j=0;j<parSk;j++)
            {
                // sudaugina svorius su planu parametrais
                skRez[i]+= PlansData[i][j]*svorList[j];
            }
        }
        // optimalaus sprendimo paieka
        minSkRez = skRez[0];
        for (int i=0; i<planuSk;i++)
        {
            // Keep the smallest score. Every plan with exactly that score is listed below, so ties
            // all show up.
            if (skRez[i]<minSkRez)
                minSkRez = skRez[i];
        }
        SkForm.append(new StringItem("Skaliariniu planu sarashas:",""));
        SkForm.append("\n");
        // tinkancio ciklo iteracija per visu mobiliuju planu sarasa
        for (int i=0; i < planuSk; i++)
        {
            // irasome optimalius mobiliuosius planus
            if(minSkRez == skRez[i])
            {
                // The exact equality test works because minSkRez was copied from one of the
                // skRez values, not recomputed.
                SkForm.append(planai[i]+", ");
                SkForm.append("\n");
            }
        }
        // Atvaizduojami visi skaliariniai mobilieji planai
        for (int i=0; i<planuSk;i++)
        {
            // tinkancio ciklo iteracija per visu mobiliuju planu sarasa
            if(minSkRez == skRez[i])
            {
                SkForm.append("\n"+symbol+"\n");
                SkForm.append(new StringItem(planai[i],""));
                SkForm.append("\n");
                SkForm.append(symbol);
                SkForm.append("\n");
                SkForm.append(new StringItem("Skaliarine reikshme:",""));
                SkForm.append(String.valueOf(skRez[i]));

                // ciklas atvaizduojantis visus viso sarasa mobiliuju planu parametrus
                for (int k=0; k<parSk; k++)
                {
                    // Jeinant i diena atvaizduosime 'dienos metu' zenklu
                    if (k==0)
                    {
                        SkForm.append(new StringItem(para[0],""));
                        SkForm.append("\n");
                    }
                    // Jeinant i nakti atvaizduosime 'nakties metu' zenklu
                    if (k==4)
                    {
                        SkForm.append(new StringItem(para[1],""));
                        SkForm.append("\n");
                    }
                    // Jeinant i kitus parametrus atvaizduosime 'kitu parametru' zenklu
                    if (k==8)
                    {
                        SkForm.append(new StringItem(para[2],""));
                        SkForm.append("\n");
                    }
                    // Atvaizduojami duomenys ir parametru pavadinimai
                    SkForm.append(parametrai[k]);
                    SkForm.append(PlansData[i][k]+"\n");
                }
            }
        }
        // Komandu pridejimas bei jos paleidimas
        SkForm.addCommand(atgalSv);
        SkForm.addCommand(meniuI);
        SkForm.setCommandListener(this);
        display.setCurrent(SkForm);
    }

    // Pristabdymas
    public void pauseApp() {}
    // Programos baigimas
    public void destroyApp(boolean unconditional) {}
    // Komandu ivykdymo rezultatas
    public void commandAction(Command c, Item item)
    {
        // priimame coice_ok komanda
        if(c==choice_ok)
            switch (metodChoice.getSelectedIndex())
            {
                case 0: Planu_Info_Out();
                    break;
                case 1: Pareto();
                    break;
                // Svoriu parametru surinkimo formos kurimas
                case 2:
                    // Adding a command that a Displayable already has does nothing, so repeated
                    // visits do not duplicate OK or atgal.
                    skaliarF.addCommand(OK);
                    skaliarF.addCommand(atgal);
                    skaliarF.setCommandListener(this);
                    display.setCurrent(skaliarF);
                    break;
                // Plano papildymo formos kurimas
                case 3:
                    masAdd.addCommand(Save);
                    masAdd.addCommand(atgal);
                    masAdd.setCommandListener(this);
                    display.setCurrent(masAdd);
                    break;
                case 4: help();
                    break;
                // Baigimas
                case 5: destroyApp(false);
                    notifyDestroyed();
                    break;
            }
    }

    public void commandAction(Command c, Displayable d)
    {
        // Komandos OK modulis
        if (c==OK)
        {
            PushSvoriai();
            Skaliar();
        }
        // Atgal i svoriu parametrus
        if (c==atgalSv)
        {
            // The same TextField objects are shown again, so the weights entered last time are
            // still there.
            skaliarF.addCommand(OK);
            skaliarF.addCommand(atgal);
            skaliarF.setCommandListener(this);
            display.setCurrent(skaliarF);
        }
        //Ivedimas i modulio masyva
        if (c==Save)
        {
            // zenklu ivedimas
            //papildomas plano pavadinimas
            String[] planaiPl = new String[planuSk+1];
            // New arrays one element longer are built. Old rows are shared by reference, and the
            // new name and row go in the last slot.
            for (int i=0; i<planuSk; i++)planaiPl[i]=planai[i];
            planaiPl[planaiPl.length-1]=planPvd.getString();
            planai=planaiPl;

            double[][] PlansDataPl = new double[planuSk+1][];
            // papildomi parametrai
            for (int i=0; i<planuSk; i++)PlansDataPl[i]=PlansData[i];
            // The new row gets exactly parSk values, read from mas1..mas11 in column order 0..10.
            PlansDataPl[PlansDataPl.length-1]=new double[parSk];
            PlansDataPl[PlansDataPl.length-1][0]=Double.parseDouble(mas1.getString());
            PlansDataPl[PlansDataPl.length-1][1]=Double.parseDouble(mas2.getString());
            PlansDataPl[PlansDataPl.length-1][2]=Double.parseDouble(mas3.getString());
            PlansDataPl[PlansDataPl.length-1][3]=Double.parseDouble(mas4.getString());
            PlansDataPl[PlansDataPl.length-1][4]=Double.parseDouble(mas5.getString());
            PlansDataPl[PlansDataPl.length-1][5]=Double.parseDouble(mas6.getString());
            PlansDataPl[PlansDataPl.length-1][6]=Double.parseDouble(mas7.getString());
            PlansDataPl[PlansDataPl.length-1][7]=Double.parseDouble(mas8.getString());
            PlansDataPl[PlansDataPl.length-1][8]=Double.parseDouble(mas9.getString());
            PlansDataPl[PlansDataPl.length-1][9]=Double.parseDouble(mas10.getString());
            PlansDataPl[PlansDataPl.length-1][10]=Double.parseDouble(mas11.getString());
            PlansData=PlansDataPl;
            // planuSk is raised only after both arrays have grown, so every loop bounded by
            // planuSk sees the new plan on its next run.
            planuSk++;
            display.setCurrent(saveAlert);
        }
        // grizimo i meniu komanda
        if (c==atgal)
        {
            display.setCurrent(meniu);
        }
        // grizimo i meniu komanda
        if (c==meniuI)
        {
            display.setCurrent(meniu);
        }
        // programos baigimo komanda
        if (c==exitMIDlet)
        {
            destroyApp(false);
            notifyDestroyed();
        }
    }
}

/*
 * Wraps an Apache POI workbook plus a current sheet, giving get-or-create access to rows and
 * cells, typed cell writes, hyperlinks, merges and column auto-sizing. Methods that take no Sheet
 * act on the current sheet. That sheet is set at construction (the active sheet of a loaded
 * workbook, or a new one) or later through setSheet. Every typed write ends in write(Cell, Object,
 * DataType, CellStyle), which dispatches on a DataType inferred from the value's Java class when
 * none is given. The static getColumns overloads build a column list from a Model, Entity,
 * EntitySet, Map or plain object, which the EntitySet write uses to map entities onto rows. The
 * static load methods create an instance from a file or stream, and save writes the workbook out.
 */
package com.calrefen.excel;

import com.calrefen.Document;
import com.calrefen.Path;
import com.calrefen.Result;
import com.calrefen.data.DataType;
import com.calrefen.data.Entity;
import com.calrefen.data.EntitySet;
import com.calrefen.data.Model;
import com.calrefen.log.Logger;
import com.calrefen.utils.ClassUtils;
import com.calrefen.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Hyperlink;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Excel implements Document {
    /**
     * Document name; load fills it with the file name, otherwise it changes only through setName.
     */
    private String name;

    /**
     * excel版本
     */
    public enum Version
    {
        /**
         * 主要用在07以前格式
         */
        Xls,

        /**
         * 主要用在07+格式
         */
        Xlsx
    }

    /**
     * 最大单元格字符长度
     */
    public static final int MAX_CELL_LENGTH=32767;

    /**
     * Non-static inner class, so an instance needs an enclosing Excel (excel.new Options()); the
     * EntitySet write reads only getCellStyle from it, applying that style to every data cell.
     */
    public class Options
    {
        public boolean headerVisible=true;

        public CellStyle getCellStyle() {
            return cellStyle;
        }

        public void setCellStyle(CellStyle cellStyle) {
            this.cellStyle = cellStyle;
        }

        public CellStyle getHeaderStyle() {
            return headerStyle;
        }

        public void setHeaderStyle(CellStyle headerStyle) {
            this.headerStyle = headerStyle;
        }

        public CellStyle cellStyle;
        public CellStyle headerStyle;
        /**
         * -1 is the default when no height is chosen.
         */
        public float rowHeight=-1;

        public Options()
        {

        }
        public Options(boolean headerVisible,CellStyle cellStyle,CellStyle headerStyle, float rowHeight)
        {
            this.headerVisible=headerVisible;
            this.cellStyle=cellStyle;
            this.headerStyle=headerStyle;
            this.rowHeight=rowHeight;
        }

        public boolean isHeaderVisible() {
            return headerVisible;
        }

        public void setHeaderVisible(boolean headerVisible) {
            this.headerVisible = headerVisible;
        }

        public float getRowHeight() {
            return rowHeight;
        }

        public void setRowHeight(float rowHeight) {
            this.rowHeight = rowHeight;
        }
    }

    /**
     * excel列
     */
    public class Column
    {
        private DataType type;
        private String name;
        private String title;

        public Column(DataType type,String name)
        {
            this.type=type;
            this.name=name;
        }

        public Column(DataType type,String name,String title)
        {
            this.type=type;
            this.name=name;
            this.title=title;
        }

        public DataType getType() {
            return type;
        }

        public void setType(DataType type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Falls back to the column name when no title was given or it is empty, so a header text
         * is always available.
         */
        public String getTitle() {
            return StringUtils.isNullOrEmpty(title)?name:title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Style used by the write overloads that take none; while null, written cells keep whatever
     * style they already had.
     */
    private CellStyle defaultCellStyle;

    /**
     * Created lazily on the first hyperlink and then shared by every linked cell, so repeated
     * links reuse one workbook style instead of adding a new style each time.
     */
    private CellStyle hyperlinkStyle;

    Workbook workbook=null;
    Sheet sheet=null;

    /**
     * The current sheet stays null when the workbook is null or has no sheets; setSheet must then
     * be called before any method that works on the current sheet.
     */
    public Excel(Workbook workbook)
    {
        this.workbook=workbook;
        if(workbook!=null&&workbook.getNumberOfSheets()>0) sheet=workbook.getSheetAt(workbook.getActiveSheetIndex());
    }

    public Excel(Version version, String defaultSheetName)
    {
        // Only Xls selects the binary HSSF format; Xlsx and a null version both produce an XSSF
        // workbook.
        if(version== Version.Xls) workbook=new HSSFWorkbook();
        else workbook=new XSSFWorkbook();

        // A null or empty name lets POI choose the default sheet name.
        if(StringUtils.isNullOrEmpty(defaultSheetName)) sheet=workbook.createSheet();
        else sheet=workbook.createSheet(defaultSheetName);
    }
    public Excel()
    {
        this(Version.Xlsx);
    }
    public Excel(Version version)
    {
        this(version,null);
    }

    public Workbook getWorkbook() {
        return workbook;
    }

    /**
     * Only the workbook is replaced; the current sheet is left as is and may still belong to the
     * previous workbook.
     */
    public void setWorkbook(Workbook workbook) {
        this.workbook = workbook;
    }
    public Sheet getSheet() {
        return sheet;
    }

    /**
     * 获取所有工作表
     * @return
     */
    public Sheet[] getSheets()
    {
        // Returns null when there is no workbook and an empty array when the workbook has zero
        // sheets.
        Sheet[] sheets=null;

        if(workbook!=null)
        {
            int count= workbook.getNumberOfSheets();
            List<Sheet> sheetList=new ArrayList<Sheet>();
            for(int i=0;i<count;i++)
            {
                Sheet sheet=workbook.getSheetAt(i);
                sheetList.add(sheet);
            }
            sheets=sheetList.toArray(new Sheet[0]);
        }
        return sheets;
    }
    /**
     * 获取指定名称的工作表sheet
     * @param name
     * @return
     */
    public Sheet getSheet(String name)
    {
        // Null both when no workbook is loaded and when no sheet has that name.
        if(workbook!=null) return workbook.getSheet(name);
        return null;
    }

    public void setSheet(Sheet sheet) {
        this.sheet = sheet;
    }

    /**
     * An unknown name sets the current sheet to null.
     */
    public void setSheet(String sheetName)
    {
        this.sheet=getSheet(sheetName);
    }

    /**
     * 设置当前工作表
     * @param sheetName 工作表名称
     * @param isAutoCreate  若工作表不存在是否创建
     */
    public void setSheet(String sheetName,boolean isAutoCreate)
    {
        // If the sheet is missing and isAutoCreate is false, the current sheet becomes null.
        Sheet sheet=getSheet(sheetName);
        if(sheet==null&&isAutoCreate) sheet=createSheet(sheetName);
        setSheet(sheet);
    }

    /**
     * 创建Sheet(已存在则直接返回)
     * @param name
     * @return
     */
    public Sheet createSheet(String name)
    {
        // Checking first avoids calling POI createSheet with an existing name, which POI rejects;
        // the workbook must be non-null.
        Sheet sheet=workbook.getSheet(name);

        if(sheet==null)
        {
            sheet=workbook.createSheet(name);
        }

        return sheet;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public CellStyle getDefaultCellStyle() {
        return defaultCellStyle;
    }

    public void setDefaultCellStyle(CellStyle defaultCellStyle) {
        this.defaultCellStyle = defaultCellStyle;
    }

    /**
     * Get-or-create: even a read creates the row in the sheet when it is missing.
     */
    public Row getRow(Sheet sheet,int rownum)
    {
        Row row=sheet.getRow(rownum);
        if(row==null) row=sheet.createRow(rownum);
        return row;
    }
    public Row  getRow(int rownum)
    {
        Row row=sheet.getRow(rownum);
        if(row==null) row=sheet.createRow(rownum);

        return row;
    }

    /**
     * 获取指定列单元(创建或获取)
     * @param sheet
     * @param rowNo
     * @param column
     * @return
     */
    public Cell getCell(Sheet sheet,int rowNo,int column)
    {
        // Row and cell are both created on demand; for example getCell(sheet, 3, 2) on an empty
        // sheet adds row 3 and its cell at column 2, both zero-based.
        Row row= getRow(sheet,rowNo);
        Cell cell=row.getCell(column);
        if(cell==null) cell=row.createCell(column);
        return cell;
    }

    /**
     * Same get-or-create lookup, on the current sheet.
     */
    public Cell getCell(int rowNo,int column)
    {
        Row row= getRow(sheet,rowNo);

        Cell cell=row.getCell(column);
        if(cell==null) cell=row.createCell(column);
        return cell;
    }

    public void setHyperlink(int row,int column,int linkType,String address)
    {
        Cell cell=getCell(row,column);
        if(cell!=null)
        {
            setHyperlink(cell,linkType,address);
        }
    }

    /**
     * 设置超链接
     * @param cell
     * @param linkType
     * @param address
     */
    public void setHyperlink(Cell cell,int linkType,String address)
    {
        // linkType is passed straight to the POI creation helper, so it must be one of POI's
        // hyperlink type codes.
        Hyperlink hyperlink=workbook.getCreationHelper().createHyperlink(linkType);
        hyperlink.setAddress(address);

        cell.setHyperlink(hyperlink);
        if(hyperlinkStyle==null)
        {
            CellStyle style=workbook.createCellStyle();

            Font font=workbook.createFont();
            font.setUnderline(Font.U_SINGLE);
            font.setColor((short)12);//蓝色
            style.setFont(font);
            hyperlinkStyle=style;
        }
        // Replaces any style the cell had before, including one set by a write call.
        cell.setCellStyle(hyperlinkStyle);
    }

    public void setAutoSizeColumn(int column)
    {
        setAutoSizeColumn(getSheet(),column);
    }

    /**
     * 设置列宽的自适应
     * @param columns
     */
    public void setAutoSizeColumns(int[] columns)
    {
        // A null or empty array does nothing; otherwise each listed column is sized in order on
        // the current sheet.
        if(columns!=null&&columns.length>0)
        {
            for(int i=0;i<columns.length;i++)
            {
                setAutoSizeColumn(columns[i]);

            }
        }
    }

    public void setAutoSizeColumn(Sheet sheet,int column)
    {
        if(sheet!=null)
        {
            sheet.autoSizeColumn(column);
            // The second call also counts merged cells, and its width is the one that stays on the
            // column.
            sheet.autoSizeColumn(column,true);
        }
    }

    public void merge(int firstRow, int lastRow, int firtColumn, int lastColmun)
    {
        merge(getSheet(),firstRow,lastRow,firtColumn,lastColmun);
    }

    /**
     * 合并单元格
     * @param firstRow
     * @param lastRow
     * @param firtColumn
     * @param lastColmun
     */
    public void merge(Sheet sheet,int firstRow, int lastRow, int firtColumn, int lastColmun)
    {
        // A null sheet is ignored; the bounds are zero-based and inclusive, so merge(0, 1, 0, 2)
        // joins a 2-row by 3-column block.
        if(sheet!=null)
            sheet.addMergedRegion(new CellRangeAddress(firstRow,lastRow,firtColumn,lastColmun));
    }

    /**
     * 类型自动
     * @param rownum
     * @param column
     * @param data
     */
    public void write(int rownum,int column,Object data)
    {
        // The cell type comes from the value's class, and the default cell style is applied.
        write(rownum,column,data,getDefaultCellStyle());
    }

    /**
     * 从指定列开始横向写入一行数据
     * @param startRow
     * @param column
     * @param data
     */
    public void write(int startRow,int column,Object[] data)
    {
        // Values go left to right; for example {"a", 5, null} at row 2, column 3 fills (2,3),
        // (2,4) and (2,5), with the null cell holding an empty string.
        if(data!=null&&data.length>0)
        {
            for(int i=0;i<data.length;i++)
            {
                Object item=data[i];
                // Null items are typed as String so they reach the null branch of the cell write.
                write(startRow,column+i,item,((item!=null)? DataType.fromJavaType(item.getClass()):DataType.String),getDefaultCellStyle());
            }
        }
    }

    public void write(int rownum,int column,Object data,CellStyle cellStyle)
    {
        // Null data is treated as String; any other value's DataType comes from its runtime class.
        write(rownum,column,data, ((data!=null)? DataType.fromJavaType(data.getClass()):DataType.String),cellStyle);
    }

    public void write(int startRow,int column,Object[] data,CellStyle cellStyle)
    {
        if(data!=null&&data.length>0)
        {
            for(int i=0;i<data.length;i++)
            {
                Object item=data[i];
                write(startRow,column+i,item,((item!=null)? DataType.fromJavaType(item.getClass()):DataType.String),cellStyle);
            }
        }
    }

    /**
     * Targets the current sheet.
     */
    public void write(int rownum,int column,Object data,DataType dataType,CellStyle cellStyle)
    {
        write(getSheet(),rownum,column,data,dataType,cellStyle);
    }

    /**
     * 写入指定单元格
     * @param rownum
     * @param column
     * @param data
     * @param dataType
     * @param cellStyle
     */
    public void write(Sheet sheet,int rownum,int column,Object data,DataType dataType,CellStyle cellStyle)
    {
        // The cell is fetched or created before writing, so writes into empty areas of the sheet
        // work.
        Cell cell=getCell(sheet,rownum,column);
        if(cell!=null)
        {
            write(cell,data,dataType,cellStyle);
        }
    }

    /**
     * 写入指定单元
     * @param cell
     * @param data
     * @param dataType
     * @param cellStyle
     */
    public void write(Cell cell,Object data,DataType dataType,CellStyle cellStyle)
    {
        // The style is applied before the value check, so a cell gets its style even when no value
        // is written.
        if(cellStyle!=null) cell.setCellStyle(cellStyle);
        if(data==null) {
            // Null always becomes an empty string, whatever dataType says.
            cell.setCellValue("");
        }
        else {
            if (dataType == DataType.String)
            {
                cell.setCellType(Cell.CELL_TYPE_STRING);
                // The text passes through StringUtils.substring bounded by MAX_CELL_LENGTH, the
                // largest text a cell can hold.
                cell.setCellValue(StringUtils.substring(String.valueOf(data), 0, Excel.MAX_CELL_LENGTH));
            }
            else if(dataType==DataType.Float)
            {
                // When the conversion yields null, the cell keeps its earlier content and only the
                // style changes.
                Double number= ClassUtils.cast(data,Double.class);

                if(number!=null)
                {
                    cell.setCellType(Cell.CELL_TYPE_NUMERIC);
                    cell.setCellValue(number);
                }
            }
            else if(dataType==DataType.Integer)
            {
                // Integers go through Long, so values beyond the int range fit; setCellValue
                // stores them as double, which is exact only up to 2^53.
                Long number= ClassUtils.cast(data,Long.class);
                if(number!=null)
                {
                    cell.setCellType(Cell.CELL_TYPE_NUMERIC);
                    cell.setCellValue(number);
                }
            }else if(dataType==DataType.Boolean)
            {
                Boolean boolValue= ClassUtils.cast(data,Boolean.class);
                if(boolValue!=null){
                    cell.setCellType(Cell.CELL_TYPE_BOOLEAN);
                    cell.setCellValue(boolValue);
                }
            }
            else if(dataType==DataType.Date)
            {
                Date d=ClassUtils.cast(data,Date.class);
                if(d!=null){
                    cell.setCellType(Cell.CELL_TYPE_STRING);
                    cell.setCellValue(d);
                }
            }else{
                // Other types are only logged; the cell keeps its earlier value.
                Logger.debug("Can't support write type %s",dataType);
            }
        }
    }

    /**
     * 向excel插入数据
     * @param startRow 定义了插入起始行
     * @param startColumn 定义了插入的起始列
     * @param entitySet
     * @param columns
     */
    public void write(int startRow,int startColumn,EntitySet<?> entitySet,List<Column> columns,Options options)
    {
        // A null or empty set writes nothing.
        if(entitySet!=null&&entitySet.size()>0)
        {
            if(columns==null||columns.size()==0)
            {
                // Columns come from the explicit list, else from the set's model, else from the
                // union of the fields of its non-null items.
                columns=getColumns(entitySet.getModel());
                if(columns==null)
                {
                    List<Object> items=new ArrayList<>();
                    for(int i=0;i<entitySet.size();i++)
                    {
                        if(entitySet.get(i)!=null) items.add(entitySet.get(i));
                    }
                    columns=getColumns(items,null,null);
                }
            }
            // Row offset counts only non-null entities, so nulls leave no gap; entities [a, null,
            // b] at startRow 5 fill rows 5 and 6.
            int row=0;
            for(int i=0;i<entitySet.size();i++)
            {
                Object entity= entitySet.get(i);

                if(entity!=null)
                {
                    Object value=null;
                    int column=0;

                    for(Column col:columns)
                    {
                        // Map entities are read by the key equal to the column name; other objects
                        // by reflection on the field of that name.
                        if(Map.class.isAssignableFrom(entity.getClass()))
                        {
                            value=((Map<?,?>)entity).get(col.getName());
                        }else
                        {
                            value= ClassUtils.getValue(entity,ClassUtils.getField(entity.getClass(),col.getName()));
                        }

                        // With no options the style is null, so existing cell styles are kept.
                        write(startRow+row,column++,value,col.getType(),(options!=null)?options.getCellStyle():null);
                    }
                    row++;
                }
            }
        }
    }

    public static<T> List<Column> getColumns(T data,String[] excludeFilters,String[] includeFilters)
    {
        List<Column> columns=null;

        // Null data gives null, not an empty list.
        if(data==null) return columns;
        Class<?> type=data.getClass();
        columns=new ArrayList<>();


        //如果是实体集模型
        if(EntitySet.class.isAssignableFrom(type)||Entity.class.isAssignableFrom(type))
        {
            Model model=null;
            if(data instanceof EntitySet) model=((EntitySet)data).getModel();
            else model = ((Entity)data).getModel();
            if(model!=null)
            {
                List<Column> columnList=getColumns(model);
                if(columnList!=null) columns.addAll(columnList);
            }
        }

        //没有模型时按集合元素、数组首元素或对象字段获取列
        if(columns.size()==0)
        {
            // Collections give the union of their items' columns; the first column seen for a name
            // wins, so [{a,b},{b,c}] gives a, b, c with b typed from the first item.
            if(Collection.class.isAssignableFrom(type))
            {
                for(Object item:(Collection)data)
                {
                    List<Column> columnList=getColumns(item);
                    //过滤重复项
                    if(columnList!=null&&columnList.size()>0)
                    {
                        for(Column column:columnList){
                            Boolean isExists=false;
                            for(Column column2:columns)
                            {
                                if(column.getName().equals(column2.getName()))
                                {
                                    isExists=true;
                                    break;
                                }
                            }
                            if(!isExists) columns.add(column);
                        }
                    }
                }
            }else if(type.isArray())
            {
                // Only element 0 is inspected, so later elements with other fields add no columns;
                // an empty array gives none.
                int len=Array.getLength(data);
                if(len>0) columns.addAll(getColumns(Array.get(data,0)));
            }
            else{
                columns.addAll(getColumns(data));
            }
        }

        if(columns.size()>0)
        {
            //有想要列表
            if(includeFilters!=null&&includeFilters.length>0)
            {
                List<Column> columns1=new ArrayList<>();
                for(String item:includeFilters)
                {
                    for(Column column:columns)
                    {
                        if(column.getName().equals(item))
                        {
                            columns1.add(column);
                            columns.remove(column);
                            break;
                        }
                    }
                }
                columns=columns1;
            }

            //过滤不要列
            if(columns.size()>0&&excludeFilters!=null&&excludeFilters.length>0)
            {
                // Each excluded name removes its first matching column; names with no match are
                // ignored.
                for(String item:excludeFilters){
                    for(Column column:columns)
                    {
                        if(column.getName().equals(item))
                        {
                            columns.remove(column);
                            break;
                        }
                    }
                }
            }
        }
        return columns;
    }
    /**
     * Single-object variant; data must be non-null, as its class is read at once.
     */
    public static<T> List<Column> getColumns(T data)
    {
        Class<?> type=data.getClass();

        //如果是实体集模型
        if(EntitySet.class.isAssignableFrom(type)||
                Entity.class.isAssignableFrom(type))
        {
            Model model=null;
            if(data instanceof EntitySet) model=((EntitySet)data).getModel();
            else model = ((Entity)data).getModel();

            if(model!=null)
            {
                return getColumns(model);
            }

        }

        // Built only to create inner Column instances, so every call also makes a new workbook.
        Excel excel=new Excel();
        List<Column> columns=new ArrayList<>();

        // One column per map entry, in the map's iteration order; a null value types its column as
        // String.
        if(Map.class.isAssignableFrom(type))
        {
            Map<?,?> dictionary=(Map<?,?>)data;
            for(Map.Entry item:dictionary.entrySet())
            {
                Object key=item.getKey();
                Object value=item.getValue();
                String columnName=String.valueOf(key);
                DataType dataType=(value!=null)?DataType.fromJavaType(value.getClass()):DataType.String;

                columns.add(excel.new Column(dataType,columnName));
            }
        }else
        {
            // Column types come from the declared field types; a Field annotation supplies the
            // title from the first line of its description, otherwise the title falls back to the
            // field name.
            List<Field> fields= ClassUtils.getFields(type);
            for(Field field:fields)
            {
                String columnName=field.getName();
                DataType dataType=DataType.fromJavaType(field.getType());
                String title=null;
                //类型字段注释
                com.calrefen.annotations.data.Field annotation = field.getAnnotation(com.calrefen.annotations.data.Field.class);
                if(annotation!=null)
                {
                    title=StringUtils.getFirstLine(annotation.description());
                }

                columns.add(excel.new Column(dataType,columnName,title));
            }
        }

        return columns;
    }

    /**
     * 将实体集模型转换为列集
     * @param model
     * @return
     */
    public static List<Column> getColumns(Model model)
    {
        List<Column> columns=null;

        // A null model gives null rather than an empty list.
        if(model==null) return columns;

        columns=new ArrayList<>();

        Excel excel=new Excel();

        for(com.calrefen.data.Field field:model.getFields())
        {
            // One column per model field, in model order, titled by the first line of its
            // description.
            columns.add(excel.new Column(field.getType(),field.getName(),StringUtils.getFirstLine(field.getDescription())));
        }

        return columns;
    }

    /**
     * 加载文件
     * @param fileName
     * @return
     */
    public static Excel load(String fileName)
    {
        // Failures are printed and null is returned; the stream is closed afterwards in both the
        // success and the failure case.
        Excel excel=null;

        InputStream inputStream=null;
        try {
            inputStream=new FileInputStream(fileName);
            excel=load(inputStream);

            if(excel!=null)
            {
                // The name comes from Path.getFileName with true as its second argument.
                excel.setName(Path.getFileName(fileName,true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if(inputStream!=null) inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return excel;
    }

    /**
     * 加载文件
     * @param file
     * @return
     */
    public static Excel load(File file)
    {
        // Same as the path version, but the name is taken from File.getName.
        Excel excel=null;

        InputStream inputStream=null;
        try {
            inputStream=new FileInputStream((file));
            excel=load(inputStream);
            if(excel!=null)
            {
                excel.setName(file.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if(inputStream!=null) inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return excel;
    }

    /**
     * 加载文件流对象
     * @param inputStream
     * @return
     */
    public static Excel load(InputStream inputStream)
    {
        Excel excel=null;
        try {
            // WorkbookFactory picks the xls or xlsx reader from the stream content; the stream is
            // not closed here, so the caller owns it.
            Workbook workbook= WorkbookFactory.create(inputStream);
            excel=new Excel(workbook);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return excel;
    }

    @Override
    public Result<?> save(String fileName) {
        // The result starts as a failure and becomes a success only after the write and close both
        // finish; an exception puts its message into the result.
        Result<?> result=new Result<>(false,"failure");
        FileOutputStream fileOutputStream=null;

        try {

            fileOutputStream=new FileOutputStream(fileName);
            workbook.write(fileOutputStream);
            fileOutputStream.close();
            result.set(true,"success");
        } catch (Exception e) {
            result.set(false,e.getMessage());
        }
        try {

            if(fileOutputStream!=null)  fileOutputStream.close();
        }catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Result<?> save(OutputStream stream) {
        // Only IOException is caught, and the caller's stream is left open.
        Result result=null;

        try {
            workbook.write(stream);
            result=new Result(true,"success");
        } catch (IOException e) {
            e.printStackTrace();
            result=new Result(false,e.getMessage());
        }

        return result;
    }
}

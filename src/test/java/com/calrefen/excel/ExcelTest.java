package com.calrefen.excel;

import com.calrefen.data.DataType;
import com.calrefen.data.Entity;
import com.calrefen.data.EntitySet;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ExcelTest {
    @Test
    public void writesAWorkbookAndReadsItBack() throws Exception {
        Date now = new Date(1500000000000L);
        Excel excel = new Excel(Excel.Version.Xlsx, "数据");
        excel.merge(0, 0, 0, 4);
        excel.write(0, 0, "标题");
        excel.write(1, 0, new Object[]{"名称", 12, 2.5, true, now});
        EntitySet<Entity> rows = new EntitySet<>();
        Entity row = new Entity();
        row.put("name", "纸杯");
        row.put("count", 3);
        rows.add(row);
        excel.write(2, 0, rows, Arrays.asList(excel.new Column(DataType.String, "name"), excel.new Column(DataType.Integer, "count")), null);

        File file = Files.createTempFile("excel", ".xlsx").toFile();
        assertTrue(excel.save(file.getPath()).isSuccess());
        Excel loaded = Excel.load(file);
        file.delete();

        Sheet sheet = loaded.getSheet("数据");
        assertEquals("A1:E1", sheet.getMergedRegion(0).formatAsString());
        assertEquals("标题", loaded.getCell(sheet, 0, 0).getStringCellValue());
        assertEquals("名称", loaded.getCell(sheet, 1, 0).getStringCellValue());
        assertEquals(12, loaded.getCell(sheet, 1, 1).getNumericCellValue(), 0);
        assertEquals(2.5, loaded.getCell(sheet, 1, 2).getNumericCellValue(), 0);
        assertEquals(Cell.CELL_TYPE_BOOLEAN, loaded.getCell(sheet, 1, 3).getCellType());
        assertEquals(true, loaded.getCell(sheet, 1, 3).getBooleanCellValue());
        assertEquals(now, loaded.getCell(sheet, 1, 4).getDateCellValue());
        assertEquals("纸杯", loaded.getCell(sheet, 2, 0).getStringCellValue());
        assertEquals(3, loaded.getCell(sheet, 2, 1).getNumericCellValue(), 0);
    }

    @Test
    public void writesAnEntitySetWithoutColumnsIntoALoadedWorkbook() throws Exception {
        File file = Files.createTempFile("excel", ".xlsx").toFile();
        assertTrue(new Excel().save(file.getPath()).isSuccess());
        Excel loaded = Excel.load(file);
        file.delete();

        EntitySet<Entity> rows = new EntitySet<>();
        Entity row = new Entity();
        row.put("name", "纸杯");
        rows.add(row);
        loaded.write(0, 0, rows, (List<Excel.Column>) null, null);
        assertEquals("纸杯", loaded.getCell(0, 0).getStringCellValue());
    }
}
